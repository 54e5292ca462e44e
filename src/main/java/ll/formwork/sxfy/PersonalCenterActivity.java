/*
 * Builds the personal-center menu: setContent points six menu TextViews at this activity's onClick
 * and shows Static.userID, and setTitle adds back and logout buttons. Five menu items start an
 * LLAsyTask GET request tagged with a Static constant and carrying Static.logID as "yhlsh".
 * showResult branches on those same constants to open the matching page, with the returned
 * Commonality in its extras. Password change opens its page directly. Logout goes through a
 * confirmation dialog that clears the stored login state.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.ShowProgress;

/**
 * 个人
 * Handles the personal menu; most items fetch data first and open the next page from
 * showResult.
 */

public class PersonalCenterActivity extends BaseActivity implements pagingQry,
		OnClickListener {
	private ShowProgress showProgress;
	private CustomizeDialog customizeDialog;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_personalcenter);
		setTitle();
		setContent();
	}

	private void setContent() {
		/** 基本信息 */
		TextView textView_info = (TextView) findViewById(R.id.center_info);
		textView_info.setOnClickListener(this);
		/**密码修改*/
		TextView textView_pass = (TextView) findViewById(R.id.center_pass);
		textView_pass.setOnClickListener(this);
		/** 就诊人管理 */
		TextView textView_patient = (TextView) findViewById(R.id.center_patient);
		textView_patient.setOnClickListener(this);
		/** 诊断报告 */
		TextView textView_diagnosis = (TextView) findViewById(R.id.center_diagnosis);
		textView_diagnosis.setOnClickListener(this);
		/** 我的咨询 */
		TextView textView_consult = (TextView) findViewById(R.id.center_consult);
		textView_consult.setOnClickListener(this);
		/** 挂号记录 */
		TextView textView_registration = (TextView) findViewById(R.id.center_registration);
		textView_registration.setOnClickListener(this);
		
		//用户名称
		TextView textView_userinfo = (TextView) findViewById(R.id.user_info);
		// The header label shows the user ID held in Static, not a name fetched from the server.
		textView_userinfo.setText(Static.userID);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One parameter map is built per click and used by whichever request the switch sends;
		// every request carries only the login serial under "yhlsh".
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", Static.logID);
		switch (id) {
		case R.id.center_info:
			new LLAsyTask(PersonalCenterActivity.this, PersonalCenterActivity.this,
					true, true).execute(new HttpQry(
					"GET", Static.USERINFO, Static.urlStringUserInfo,
					params));
			break;
		case R.id.center_pass:		
			 // Password change needs no data up front, so it opens CenterPassActivity directly
			 // instead of going through showResult.
			 Intent intent = new Intent(this, CenterPassActivity.class);
			 ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.center_patient:
			// Each request passes the Static type constant that showResult later compares against;
			// for example, Static.ChOOSE here matches the CenterPatientActivity branch.
			new LLAsyTask(PersonalCenterActivity.this, PersonalCenterActivity.this,
					true, true).execute(new HttpQry(
					"GET", Static.ChOOSE, Static.urlStringChoose,
					params));
			break;
		case R.id.center_diagnosis:
			new LLAsyTask(PersonalCenterActivity.this, PersonalCenterActivity.this,
					true, true).execute(new HttpQry(
					"GET", Static.SEARCHDIAGNOSIS, Static.urlStringSearchDiagnosis,
					params));
			break;
		case R.id.center_consult:
			new LLAsyTask(PersonalCenterActivity.this, PersonalCenterActivity.this,
					true, true).execute(new HttpQry("GET",
					Static.SEARCHCONSULT, Static.urlStringSearchConsult, params));
			break;
		case R.id.center_registration:
			new LLAsyTask(PersonalCenterActivity.this, PersonalCenterActivity.this,
					true, true).execute(new HttpQry("GET",
					Static.REGISTRATION, Static.urlStringRegistration, params));
			break;
		}
	}

	@Override
	public void doQuery() {
	}

	/**
	 * 请等待.....
	 */
	@Override
	public void showSuggestMsg() {
		// The ShowProgress instance is fetched with the loading text and kept in a field. Showing
		// it is queued on the inherited handler rather than done inline.
		showProgress = ShowProgress.getInstance(PersonalCenterActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(PersonalCenterActivity.this);
			}
		});
	}

	@Override
	public void showResult(int type, Object obj) {
		/**咨询记录*/
		if (type == Static.SEARCHCONSULT) {
			Commonality commonality = (Commonality) obj;
			// Only a response whose code is "ok" opens the next page; any other code leaves the
			// user on this menu with no message.
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this, CenterConsultActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("consult_title", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
		/**就诊人管理*/
		if (type == Static.ChOOSE) {
			if (type == Static.ChOOSE) {
				// The isUpdate flag in Static is reset before the code is checked, so it is
				// cleared even when the response is not "ok".
				Static.isUpdate = false;
				Commonality commonality = (Commonality) obj;
				if ("ok".equals(commonality.getCode())) {
					Intent intent = new Intent(this,
							CenterPatientActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("centerpatient", commonality);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
				}
			}
		}
		/**　挂 号记录*/
		if (type == Static.REGISTRATION) {
			Commonality commonality = (Commonality) obj;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this,
						CenterRegistrationActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("registrationrecord", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
		/**我的信息*/
		if (type == Static.USERINFO) {
			Commonality commonality = (Commonality) obj;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this,
						CenterInfoActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("userinfo", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
		/**诊断报告*/
		if (type == Static.SEARCHDIAGNOSIS) {
			// Unlike the other branches, this opens the diagnosis page without checking the
			// response code. A null result is left out of the bundle, so CenterDiagnosisActivity
			// then receives no "diagnosis" extra.
			Commonality commonality = (Commonality) obj;
			Intent intent = new Intent(this,
					CenterDiagnosisActivity.class);
			Bundle mBundle = new Bundle();
			if(commonality!=null){
			mBundle.putSerializable("diagnosis", commonality);
			}
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
		
	}

	@Override
	public void queryMore() {
	}

	/**
	 * 设置Title
	 */
	private void setTitle() {
		TextView tv_name = (TextView) findViewById(R.id.item2);
		tv_name.setText(getResources().getString(R.string.center_title));
		tv_name.setVisibility(View.VISIBLE);
		Button back = (Button) findViewById(R.id.item1);
		back.setVisibility(View.VISIBLE);

		Button logout = (Button) findViewById(R.id.item3);// 注销
		logout.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		
		// The item3 header button is relabelled as logout and opens a confirmation dialog instead
		// of logging out at once.
		logout.setText(getResources().getText(R.string.common_logout));
		/* 注销设置 */
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}
	
	/**
	 * 确认框
	 */
	private void showDialog(){
		customizeDialog = new CustomizeDialog(PersonalCenterActivity.this);
		customizeDialog.setMessage("您是否要注销此账户?");
		customizeDialog.setLeftButton(R.string.common_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming clears the in-memory Static.isLog flag and the saved login
						// flag and ID in preferences. It then goes back through ScreenManager and
						// finishes this page before dismissing the dialog.
						Static.isLog = false;
						preferencesUtil.setIsLog(false);
						preferencesUtil.setLogId("");
						ScreenManager.getScreenManager().goBlackPage();
						finish();
						customizeDialog.dismiss();
					}
				});
		customizeDialog.setRightButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel only dismisses the dialog and leaves the login state untouched.
						customizeDialog.dismiss();
					}
				});
		customizeDialog.FullWithCostomizeShow();
	}
}
