/*
 * Edits the logged-in user's profile. initView reads the "userinfo" record and fills eight
 * EditTexts from its first user entry. The title bar's right button, labelled "完成", validates the
 * form and, when Static.isLog is set, posts all eight fields with the user's logID as a
 * SAVEUSERINFO request. showResult shows a success toast and leaves the page on an "ok" code;
 * otherwise it asks the user to retry.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 个人中心的我的信息展示
 * 
 * 
 */
public class CenterInfoActivity extends BaseActivity implements Qry {
	private Commonality commonality;
	private Bundle bundle;
	private Intent intent;
	private EditText editText_name, editText_idcard, editText_tel,
			editText_email, editText_address, editText_social, editText_health,
			editText_citizen;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_center_info);
		intent = getIntent();
		bundle = intent.getExtras();
		// Requires a "userinfo" extra holding a Commonality whose user list has at least one
		// entry, since setContent reads element 0.
		commonality = (Commonality) bundle.get("userinfo");
		customizeToast = new CustomizeToast(this);
		setTitle();
		setContent();
	}

	private void setContent() {
		editText_name = (EditText) findViewById(R.id.info_name);
		// A stored value equal to the literal string "null" is shown as an empty field; every
		// other value is shown as is.
		editText_name.setText("null".equals(commonality.getUserInfos().get(0)
				.getYhmc()) ? "" : commonality.getUserInfos().get(0).getYhmc());

		editText_tel = (EditText) findViewById(R.id.info_tel);
		editText_tel.setText("null".equals(commonality.getUserInfos().get(0)
				.getSjh()) ? "" : commonality.getUserInfos().get(0).getSjh());

		editText_idcard = (EditText) findViewById(R.id.info_idcard);
		editText_idcard.setText("null".equals(commonality.getUserInfos().get(0)
				.getSfzh()) ? "" : commonality.getUserInfos().get(0).getSfzh());

		editText_email = (EditText) findViewById(R.id.info_email);
		editText_email.setText("null".equals(commonality.getUserInfos().get(0)
				.getYhyx()) ? "" : commonality.getUserInfos().get(0).getYhyx());

		editText_address = (EditText) findViewById(R.id.info_address);
		editText_address.setText("null".equals(commonality.getUserInfos()
				.get(0).getXzz()) ? "" : commonality.getUserInfos().get(0)
				.getXzz());

		editText_social = (EditText) findViewById(R.id.info_social);
		editText_social.setText("null".equals(commonality.getUserInfos().get(0)
				.getSbkh()) ? "" : commonality.getUserInfos().get(0).getSbkh());

		editText_health = (EditText) findViewById(R.id.info_health);
		editText_health
				.setText("null".equals(commonality.getUserInfos().get(0)
						.getJmjkkh()) ? "" : commonality.getUserInfos().get(0)
						.getJmjkkh());

		editText_citizen = (EditText) findViewById(R.id.info_citizen);
		editText_citizen
				.setText("null".equals(commonality.getUserInfos().get(0)
						.getSmdkh()) ? "" : commonality.getUserInfos().get(0)
						.getSmdkh());
	}

	/** 改变标题栏 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerinfo_title));
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		Button btn = (Button) findViewById(R.id.item3);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		btn.setVisibility(View.VISIBLE);
		btn.setText("完成");
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order and only the first failure is shown: a blank name, then a
				// phone under 11 characters, then an ID number under 18. E.g. a 10-digit phone is
				// rejected, while longer values pass these checks.
				if (editText_name.getText().toString().trim().equals("")) {
					customizeToast.SetToastShow("姓名不能为空");
				} else if (editText_tel.getText().toString().trim().equals("")
						|| editText_tel.getText().toString().trim().length() < 11) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.phone_notnull));
				} else if (editText_idcard.getText().toString().trim() == null
						|| editText_idcard.getText().toString().trim()
								.length() < 18) {
					customizeToast.SetToastShow("身份证不能为空或者不正确");
				} else {
					// When not logged in, a valid form does nothing and shows no message.
					if (Static.isLog) {
						Map<String, Object> params = new HashMap<String, Object>();
						// Keys match the getters used in setContent; email, address and the three
						// card numbers are sent trimmed and may be empty.
						params.put("yhlsh", Static.logID);
						params.put("yhmc", editText_name.getText().toString()
								.trim());// 姓名
						params.put("sjh", editText_tel.getText().toString()
								.trim());// 手机
						params.put("sfzh", editText_idcard.getText().toString()
								.trim());// 身份证
						params.put("yhyx", editText_email.getText().toString()
								.trim());// 邮箱
						params.put("xzz", editText_address.getText().toString()
								.trim());// 地址
						params.put("sbkh", editText_social.getText().toString()
								.trim());// 社保卡
						params.put("jmjkkh", editText_health.getText()
								.toString().trim());// 健康卡
						params.put("smdkh", editText_citizen.getText()
								.toString().trim());// 市民卡
						// showResult handles the reply to this POST under id SAVEUSERINFO.
						new LLAsyTask(CenterInfoActivity.this,
								CenterInfoActivity.this, true, true)
								.execute(new HttpQry("POST",
										Static.SAVEUSERINFO,
										Static.urlStringSaveUserInfo, params));
					}
				}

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
		// Posted through the shared main-thread handler so the dialog appears on the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterInfoActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality_;
		if (id == Static.SAVEUSERINFO) {
			commonality_ = (Commonality) object;
			// Comparing from the literal side means a null code counts as failure rather than
			// throwing.
			if ("ok".equals(commonality_.getCode())) {
				customizeToast.SetToastShow("保存成功!");
				// On success the page steps back through ScreenManager and closes; on failure it
				// stays open with the entered values.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else {
				customizeToast.SetToastShow("保存失败,请重试!");
			}
		}
	}

}
