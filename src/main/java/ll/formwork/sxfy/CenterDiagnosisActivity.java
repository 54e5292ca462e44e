/*
 * Lists each patient's diagnosis-card entries from the "diagnosis" extra. setContent rebuilds
 * diagnosis_layout with one inflated block per patient: the name, a ListView sized by hand to its
 * rows, and an add link shown while the patient has fewer than three entries. Tapping add records
 * that patient's index and fires a DIAGNOSISTYPE request; showResult then opens
 * AddDiagnosisActivity for that patient. Tapping an entry opens UpdateDiagnosisActivity, and on
 * return a set Static.isUpdate triggers a SEARCHDIAGNOSIS refetch that rebuilds the list.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.DiagnosisItem;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class CenterDiagnosisActivity extends BaseActivity implements Qry {
	private Commonality commonality;
	private ListView listView;
	private int measureWidthSpec;
	private int measureHeightSpec;
	private View itemView;
	private int height;
	private LinearLayout layout;
	private TextView zlk_user;
	private ShowProgress showProgress;
	private int type = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_center_diagnosis);
		Intent intent = getIntent();
		commonality = (Commonality) intent.getExtras().get("diagnosis");
		// UNSPECIFIED specs let measure report the name text's natural size, used in setContent to
		// estimate row height.
		measureWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		measureHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		setTitle();
		// With no diagnosis list the container keeps its content as inflated.
		if (commonality.getDiagnosis() != null) {
			setContent();
		}
	}

	private void setContent() {

		layout = (LinearLayout) findViewById(R.id.diagnosis_layout);
		// Cleared first because showResult calls this again after each refetch; without it blocks
		// would pile up.
		layout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.setMargins(0, 30, 0, 0);
		for (int i = 0; i < commonality.getDiagnosis().size(); i++) {

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemView = View.inflate(context,
					R.layout.activity_diagnosis_list, null);
			zlk_user = (TextView) itemView.findViewById(R.id.zlk_user);
			zlk_user.setText(commonality.getDiagnosis().get(i).getHzmc());
			listView = (ListView) itemView
					.findViewById(R.id.center_list_diagnosis);
			zlk_user.measure(measureWidthSpec, measureHeightSpec);
			// Row height estimate: measured name height × 1.74, truncated, plus 1; e.g. 30 px
			// gives 52 + 1 = 53, and three entries then make the list 3 × 53 = 159 px tall.
			height = (int) (zlk_user.getMeasuredHeight() * 1.74) + 1;
			final TextView add_zlk = (TextView) itemView
					.findViewById(R.id.default_zlk);
			// The tag holds this block's index i, which the click copies into type so showResult
			// knows which patient the add request was for.
			add_zlk.setTag(i);
			add_zlk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new LLAsyTask(CenterDiagnosisActivity.this,
							CenterDiagnosisActivity.this, true, true)
							.execute(new HttpQry("GET",
									Static.DIAGNOSISTYPE,
									Static.urlStringDiagnosisType, null));
					type = (Integer) add_zlk.getTag();
				}

			});
			// Without an entry list, lp1 stays WRAP_CONTENT and the add link keeps its inflated
			// visibility.
			if (commonality.getDiagnosis().get(i).getDiagnosisItems() != null) {
				listView.setAdapter(new DiagnosisAdapter(commonality
						.getDiagnosis().get(i).getDiagnosisItems()));

				lp1.height = commonality.getDiagnosis().get(i)
						.getDiagnosisItems().size()
						* height;
				// E.g. two entries show the add link; three or more hide it.
				if (commonality.getDiagnosis().get(i).getDiagnosisItems()
						.size() < 3) {
					add_zlk.setVisibility(View.VISIBLE);
				} else {
					add_zlk.setVisibility(View.GONE);
				}
			}
			listView.setLayoutParams(lp1);
			itemView.setLayoutParams(lp);
			// Adding at index i keeps the blocks in list order.
			layout.addView(itemView, i);
		}

	}

	/**
	 * Adapter over one patient's entries; getView inflates a new line_group row per call and makes
	 * its text open UpdateDiagnosisActivity with that DiagnosisItem under "updateDiagnosis".
	 */
	class DiagnosisAdapter extends BaseAdapter {
		private List<DiagnosisItem> diagnosisItems;

		public DiagnosisAdapter(List<DiagnosisItem> diagnosisItems) {
			this.diagnosisItems = diagnosisItems;
		}

		@Override
		public int getCount() {
			return diagnosisItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(CenterDiagnosisActivity.this)
					.inflate(R.layout.line_group, null);
			TextView tv = (TextView) view.findViewById(R.id.line_group_txt);
			tv.setText(diagnosisItems.get(position).getZlkh());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CenterDiagnosisActivity.this,
							UpdateDiagnosisActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("updateDiagnosis",
							diagnosisItems.get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							CenterDiagnosisActivity.this, intent, true);
				}
			});
			return view;
		}
	}

	/**
	 * 改变标题栏
	 * 
	 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.centerdiagnosis_title));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterDiagnosisActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality_;
		// ChOOSE replaces the whole record and redraws.
		if (id == Static.ChOOSE) {
			commonality = (Commonality) object;
			setContent();
		}
		if (id == Static.DIAGNOSISTYPE) {
			commonality_ = (Commonality) object;
			// Only an "ok" code continues; the new screen gets the returned type list plus the
			// name and hzlsh of the patient at index type in the current record.
			if (commonality_.getCode().equals("ok")) {
				Intent intent = new Intent(CenterDiagnosisActivity.this,
						AddDiagnosisActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("diagnosistype", commonality_);
				mBundle.putString("name", commonality.getDiagnosis().get(type)
						.getHzmc());
				mBundle.putString("hzlsh", commonality.getDiagnosis()
						.get(type).getHzlsh());
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(
						CenterDiagnosisActivity.this, intent, true);
			}
		}
		// A refetched record replaces the current one; the list is redrawn only when it carries
		// diagnoses.
		if (id == Static.SEARCHDIAGNOSIS) {
			commonality = (Commonality) object;
			if (commonality.getDiagnosis() != null) {
				setContent();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is cleared before the request, so one update causes one refetch, keyed by the
		// logged-in user's logID.
		if (Static.isUpdate) {
			Static.isUpdate = false;
			Map<String, Object> param2 = new HashMap<String, Object>();
			param2.put("yhlsh", Static.logID);
			new LLAsyTask(CenterDiagnosisActivity.this,
					CenterDiagnosisActivity.this, true, true)
					.execute(new HttpQry("GET", Static.SEARCHDIAGNOSIS,
							Static.urlStringSearchDiagnosis, param2));
		}
	}
}
