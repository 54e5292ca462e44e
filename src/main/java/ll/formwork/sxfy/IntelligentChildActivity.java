/*
 * Lists the possible diseases carried in the Commonality passed under "intelligentItems". When one
 * is tapped, it requests that disease's details by id with a GET under the Static.DISEASE index.
 * An "ok" reply opens DiseaseDetailActivity with the reply under "diseaseDetail"; any other reply
 * shows an error toast. If the item list is null, no adapter or click listener is set.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class IntelligentChildActivity extends BaseActivity implements pagingQry {
	private Bundle bundle;
	private Intent intent;
	private ListView listView;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Reply from the previous screen; its item list backs the adapter and supplies the ids for
	 * each query.
	 */
	private Commonality commonality;

	@Override
	public void initView() {
		intent = getIntent();
		bundle = intent.getExtras();
		// The extras must hold a Commonality under "intelligentItems"; it is read before the
		// layout is set.
		commonality = (Commonality) bundle.get("intelligentItems");
		customizeToast = new CustomizeToast(IntelligentChildActivity.this);
		setContentView(R.layout.activity_intelligent_child);
		setTitle();

		// A null item list leaves the list view without an adapter or click handling.
		if (commonality.getIntelligentItems() != null) {
			setContent();
		}

	}

	private void setTitle() {

		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText("可能疾病列表");
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) this.findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ScreenManager.getScreenManager().goBlackPage();
				IntelligentChildActivity.this.finish();
			}
		});

	}

	private void setContent() {
		listView = (ListView) this.findViewById(R.id.i_c_listview);
		listView.setAdapter(new myListAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Map<String, Object> parmas = new HashMap<String, Object>();
				// The tapped row's id is the only query parameter; position indexes the same list
				// that the adapter shows.
				parmas.put("id", commonality.getIntelligentItems().get(position)
						.getId());
				// The request carries Static.DISEASE as its index, which showResult checks.
				new LLAsyTask(IntelligentChildActivity.this,
						IntelligentChildActivity.this, true, true).execute(new HttpQry(
						"GET", Static.DISEASE, Static.urlStringDisease, parmas));
			}
		});
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through a post to handler rather than directly.
		showProgress = ShowProgress.getInstance(IntelligentChildActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				
				showProgress.showProgress(IntelligentChildActivity.this);
			}
		});
	}

	@Override
	public void showResult(int index, Object obj) {
		// Only an "ok" result opens the detail screen; a failed or unreadable reply gets the toast.
		if (index == Static.DISEASE && obj != null && "ok".equals(((Commonality) obj).getCode())) {
			Commonality model = (Commonality) obj;
			Intent intent = new Intent(IntelligentChildActivity.this,
					DiseaseDetailActivity.class);
			Bundle mBundle = new Bundle();
			if(model != null)
				mBundle.putSerializable("diseaseDetail", model);
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(IntelligentChildActivity.this,
					intent, true);

		} else {
			// Any other index, a null reply or a code other than "ok" ends up here.
			customizeToast.SetToastShow("系统异常,你重新链接!");
		}
	}

	@Override
	public void queryMore() {
	}

	/**
	 * Holds the row's text view and is stored as the row's tag.
	 */
	public class ViewHolder {
		public TextView tv = null;
	}

	class myListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows the item list; setContent installs this adapter only when that
			// list is non-null.
			return commonality.getIntelligentItems().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getIntelligentItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new holder is built and the text view is looked up on every bind.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = View.inflate(IntelligentChildActivity.this,
						R.layout.department_groups, null);
			}
			holder.tv = (TextView) convertView
					.findViewById(R.id.department_group_txt);
			convertView.setTag(holder);
			// Each row shows its item's name, at the same position used for the id on click.
			holder.tv.setText(commonality.getIntelligentItems().get(position).getName());
			return convertView;
		}

	}
}
