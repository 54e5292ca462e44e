/*
 * Lists hospital news items passed in under the key dynamic and fetches the detail of the one
 * tapped. Each row shows an image and a title from commonality.getDynamics(). A tap saves the
 * title in str_title and sends a GET with that item's dtlsh through LLAsyTask, with this activity
 * as the callback. When the reply reaches showResult as Static.DYNAMIC_DETAILS with code ok,
 * DynamicItemActivity opens with the reply and the saved title.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import ll.formwork.wight.ShowProgress;

public class DynamicActivity extends BaseActivity implements pagingQry {

	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	/**
	 * Set on each tap and read when the reply arrives; if two items are tapped before a reply, the
	 * later title is the one passed on.
	 */
	private String str_title;

	@Override
	public void initView() {
		setContentView(R.layout.activity_dnamic);
		intent = getIntent();
		bundle = intent.getExtras();
		// The extra must be present and hold the list, since the adapter calls getDynamics() on it
		// for every count, item and row.
		commonality = (Commonality) bundle.get("dynamic");
		setTitle();
		setContent();
	}

	private void setTitle() {
		final TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.hostipal_dynamic));
		textView.setVisibility(View.VISIBLE);
		final Button back_Next = (Button) findViewById(R.id.item1);
		back_Next.setVisibility(View.VISIBLE);
		back_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	private void setContent() {
		ListView listView = (ListView) findViewById(R.id.dynamic_listview);
		DynamicAdapter myAdapter = new DynamicAdapter();
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes getDynamics() directly, the same list the adapter draws, so
				// the tapped row and the requested dtlsh match.
				str_title = commonality.getDynamics().get(position).getDtbt();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("dtlsh", commonality.getDynamics().get(position).getDtlsh());
				new LLAsyTask(DynamicActivity.this,DynamicActivity.this, true, true).execute(new HttpQry(
						"GET", Static.DYNAMIC_DETAILS, Static.urlStringDynamicDetails,
						params));
			}
		});
	}

	/**
	 * Holds one row's views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {

		public ImageView itemImgLoad;
		public TextView itemTitle;

	};

	class DynamicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count and items come straight from the passed Commonality's dynamics list.
			return commonality.getDynamics().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getDynamics().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler goes by position, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates list_child_item and stores its holder as the tag; a recycled row
			// reuses that tag.
			if(convertView==null){
				convertView=LayoutInflater.from(DynamicActivity.this).inflate(R.layout.list_child_item, null);
				holder=new ViewHolder();
				holder.itemImgLoad=(ImageView) convertView.findViewById(R.id.dynamic_item_img_load);
				holder.itemTitle=(TextView) convertView.findViewById(R.id.dynamic_item_txt_load);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// The base class's image loader fills the image from dturl, with gallery_text as the
			// placeholder.
			mImagerLoader.DisplayImage(commonality.getDynamics().get(position).getDturl(), holder.itemImgLoad, R.drawable.gallery_text, false);
			holder.itemTitle.setText(commonality.getDynamics().get(position).getDtbt());
			return convertView;
		}

	}

	private ShowProgress showProgress;

	@Override
	public void doQuery() {

	}

	@Override
	public void queryMore() {

	}

	@Override
	public void showSuggestMsg() {
		// Same as on the drug screen: the dialog is made now and shown later through handler.post.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(DynamicActivity.this);
            }
        });
	}

	@Override
	public void showResult(int QryName, Object mData) {
		if(QryName == Static.DYNAMIC_DETAILS){
			Commonality commonality = (Commonality) mData;
			// Only a code of "ok" opens the page; any other code, or no result, is dropped without a
			// message.
			if (commonality != null && "ok".equals(commonality.getCode())) {
				Intent intent = new Intent(DynamicActivity.this,
						DynamicItemActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("dynamicitem", commonality);
				mBundle.putString("title", str_title);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this,
						intent, true);
			}
		}

	}
}
