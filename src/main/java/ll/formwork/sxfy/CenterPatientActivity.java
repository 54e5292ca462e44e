/*
 * Shows the patients passed in the "centerpatient" extra, and lets the user open one for editing,
 * add one while fewer than three exist, or switch into a delete mode and remove one after
 * confirming. Each time the data or the isDelete flag changes, setContent rebuilds the list
 * adapter from the shared commonality field. Deletions and reloads go through LLAsyTask, which
 * reports back via showResult: a successful DELETEPATIENT triggers a ChOOSE reload, and a ChOOSE
 * result replaces commonality and redraws the list. The tapped row's position is kept in type, so
 * the confirm dialog knows which patient to delete.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 就诊人列表-Activity
 */

public class CenterPatientActivity extends BaseActivity implements Qry {

	private Commonality commonality;
	private ShowProgress showProgress;
	private Button button_right;
	/**
	 * Index of the last tapped row; showDialog reads it to pick that patient's hzlsh for deletion.
	 */
	private int type = 0;
	private CustomizeToast customizeToast;
	private CustomizeDialog customizeDialog;
	private Intent intent;
	private Bundle bundle ;

	/**
	 * Patient count from the last setContent call; it is 0 when the patient list is null.
	 */
	private int mSize;

	/**
	 * 删除按钮是否被点击
	 */
	private boolean isDelete = false;

	@Override
	public void initView() {
		setContentView(R.layout.activity_center_patient);
		customizeToast = new CustomizeToast(this);
		//获取传过来的数据
		intent = getIntent() ;
		bundle = intent.getExtras();
		// The launching intent must carry extras with a Commonality under "centerpatient"; the
		// title and list setup read the patients from it.
		commonality = (Commonality) bundle.get("centerpatient");
		setTitle();
		setContent();
	}

	private void setTitle() {
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerpatient_title));
		textView.setVisibility(View.VISIBLE);
		Button button_left = (Button) findViewById(R.id.item1);
		// 绑定返回事件
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到先前页面
				ScreenManager.getScreenManager().goBlackPage();
				CenterPatientActivity.this.finish();
			}
		});

		button_right = (Button) findViewById(R.id.item3);
		// 绑定删除事件
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(getResources().getString(R.string.common_delete));
		// Toggles delete mode and switches the label between delete and cancel; setContent runs
		// again so the rows are redrawn with the matching icon and click action.
		button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDelete) {
					isDelete = false;
					button_right.setText(getResources().getString(
							R.string.common_delete));
					setContent();
				} else {
					isDelete = true;
					button_right.setText(getResources().getString(
							R.string.common_cancel));
					setContent();
				}

			}
		});
	}

	/**
	 * 设置state，更新数据
	 */
	private void setContent() {

		ListView listView = (ListView) findViewById(R.id.centrer_list);
		TextView textView_addPatient = (TextView) findViewById(R.id.default_patient);
		// The adapter stays null when getPatients() is null, because getCount would otherwise call
		// size() on a null list.
		CenterListAdapter adapter = null ;
		//初始化mSize，判断是否显示“添加就诊人”的区域
		if (commonality.getPatients() != null) {
			adapter = new CenterListAdapter(commonality);
			mSize = commonality.getPatients().size();
		}else {
			mSize = 0;
		}
		listView.setAdapter(adapter);
		// At most three patients: the add entry is shown and clickable only below that count, so 2
		// patients shows it and 3 hides it.
		if (mSize<3) {
			textView_addPatient.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(CenterPatientActivity.this, AddPatientActivity.class);
					ScreenManager.getScreenManager().StartPage(CenterPatientActivity.this, intent, true);
				}
			});
			textView_addPatient.setVisibility(View.VISIBLE);
		}else {
			textView_addPatient.setVisibility(View.GONE);
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CenterPatientActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.ChOOSE) {
			// A full patient list replaces the current data and the list is redrawn.
			commonality = (Commonality) object;
			setContent();
		}
		if (id == Static.DELETEPATIENT) {
			commonality = (Commonality) object;
			// On success the whole list is fetched again with a ChOOSE request, and its result is
			// handled by the branch above.
			if (commonality.getCode().equals("ok")) {
				//删除成功，重新获取全部就诊人
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("yhlsh", Static.logID);
				new LLAsyTask(CenterPatientActivity.this, CenterPatientActivity.this, true, true)
				.execute(new HttpQry("GET", Static.ChOOSE, Static.urlStringChoose, params));
			}else {
				customizeToast.SetToastShow("删除失败");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when Static.isUpdate is set; the flag is cleared first, so one
		// change leads to one refresh.
		if (Static.isUpdate) {
			Static.isUpdate = false;
			// 退出界面请求就诊人信息
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("yhlsh", Static.logID);
			new LLAsyTask(CenterPatientActivity.this, CenterPatientActivity.this, true, true)
					.execute(new HttpQry("GET", Static.ChOOSE,
							Static.urlStringChoose, params));
		}
	}

	private void showDialog() {
		customizeDialog = new CustomizeDialog(this);
		customizeDialog.setMessage("您是否要删除就诊人?");
		customizeDialog.setLeftButton(R.string.common_ok,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("yhlsh", Static.logID);
						// Uses the row index that the adapter's click handler saved in type just
						// before the dialog opened.
						params.put("hzlsh", commonality.getPatients().get(type)
								.getHzlsh());
						new LLAsyTask(CenterPatientActivity.this, CenterPatientActivity.this, true,
								true)
								.execute(new HttpQry("GET", Static.DELETEPATIENT,
										Static.urlStringDeletePatient, params));
						// The dialog closes as soon as the request starts; the outcome is handled
						// in showResult.
						customizeDialog.dismiss();
					}
				});
		customizeDialog.setRightButton(R.string.common_cancel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						customizeDialog.dismiss();
					}
				});
		customizeDialog.FullWithCostomizeShow();
	}

	/**
	 * Reads the patients from its own commonality reference, taken when it is constructed, while
	 * isDelete and type are the activity's fields.
	 */
	class CenterListAdapter extends BaseAdapter {

		private Commonality commonality;

		public CenterListAdapter(Commonality commonality) {
			this.commonality = commonality;
		}

		@Override
		public int getCount() {
			return commonality.getPatients().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getPatients().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView.
			convertView = LayoutInflater.from(CenterPatientActivity.this).inflate(
					R.layout.line_group, null);
			TextView tv = (TextView) convertView
					.findViewById(R.id.line_group_txt);
			tv.setText(commonality.getPatients().get(position).getHzmc());
			// Delete mode puts the delete icon at the end of the row; normal mode puts an arrow
			// there.
			if (isDelete) {
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
						CenterPatientActivity.this.getResources().getDrawable(
								R.drawable.yl_ic_all_delete_ex), null);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
						CenterPatientActivity.this.getResources().getDrawable(
								R.drawable.arrows), null);
			}
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					type = position;
					// Normal mode opens the editor with the patient object under "updatepatient"
					// and its hzlsh under "type"; delete mode asks for confirmation instead.
					if (!isDelete) {
						Intent intent = new Intent(
								CenterPatientActivity.this, UpdatePaientActivity.class);
						Bundle mBundle = new Bundle();
						//将需要修改的就诊人传过去
						mBundle.putSerializable("updatepatient", commonality.getPatients().get(position));
						//将就诊人流水号传过去
						mBundle.putString("type", commonality.getPatients().get(position).getHzlsh());
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(CenterPatientActivity.this, intent, true) ;
					} else {
						showDialog();
					}

				}
			});
			return convertView;
		}
	}
}
