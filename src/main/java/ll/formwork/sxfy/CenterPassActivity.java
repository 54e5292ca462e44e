/*
 * Lets a logged-in user change their password: setContent wires the submit button to check the
 * three fields and, when they pass, post the old password, Static.logID and the new password
 * through LLAsyTask. LLAsyTask calls back into the Qry methods: showSuggestMsg shows the loading
 * dialog, and showResult with the Static.ALTERPASS id handles the reply. initView must run first,
 * since it sets the layout that setTitle and setContent look up their views in.
 */
package ll.formwork.sxfy;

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
 * 修改密码
 */
public class CenterPassActivity extends BaseActivity implements Qry {

	private Button alter;
	/**
	 * 原始密码、新密码、确定密码
	 */
	private EditText oldPass, newPass, affirmPass;
	/**
	 * Trimmed field values, read again on each submit click before the checks run.
	 */
	private String oldPassContent, newPassContent, affirmPassContent;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_center_pass);
		setTitle();
		setContent();
	}

	/**
	  * 初始化
	  */
	private void setContent() {
		oldPass = (EditText) findViewById(R.id.old_pass);
		newPass = (EditText) findViewById(R.id.new_pass);
		affirmPass = (EditText) findViewById(R.id.affirm_pass);
		// This is the same item3 button that setTitle labels as submit; setTitle runs first in
		// initView, so the label is set before this listener is attached.
		alter = (Button) findViewById(R.id.item3);
		customizeToast = new CustomizeToast(this);
		alter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldPassContent = oldPass.getText().toString().trim();
				newPassContent = newPass.getText().toString().trim();
				affirmPassContent = affirmPass.getText().toString().trim();
				// The checks run in order and stop at the first failure, each showing one toast:
				// old password empty, new one empty or shorter than 6, confirmation shorter than
				// 6, new and confirmation different, old equal to new. For example, old "abc123"
				// with new and confirmation both "abc1234" passes every check and reaches the
				// request.
				if (oldPassContent.equals("")) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_old));
				}else if (newPassContent.equals("")||newPassContent.length()<6) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_new));
				}else if (affirmPassContent==null||affirmPassContent.length()<6) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.pass_affirm));
				}else {
					if (!newPassContent.equals(affirmPassContent)) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.pass_inconformity));
					}else {
						if (oldPassContent.equals(newPassContent)) {
							customizeToast.SetToastShow("原始密码和新密码一样!");
						}else {
							// The request is sent only when Static.isLog is set; otherwise the
							// click ends after the checks with no message.
							if (Static.isLog) {
								// 提交修改密码请求
								Map<String, Object> parmas = new HashMap<String, Object>();
								parmas.put("ysmm", oldPassContent);
								parmas.put("yhlsh", Static.logID);
								// The confirmation value is sent as the new password; the earlier
								// check guarantees it equals newPassContent.
								parmas.put("yhmm", affirmPassContent);
								new LLAsyTask(CenterPassActivity.this, CenterPassActivity.this, true,
										true)
										.execute(new HttpQry("POST", Static.ALTERPASS,
												Static.urlStringAlterpass, parmas));
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 头部设置
	 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerpass_title));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		Button btn = (Button) findViewById(R.id.item3);
		// 绑定返回事件
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到先前页面
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});

		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.common_submit));
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through handler.post, so it runs on the handler's thread rather than
		// on whichever thread calls this method.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CenterPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.ALTERPASS) {
			Commonality commonality = (Commonality) object;
			// "ok" means success: the page is left and closed, then the success text is shown.
			if (commonality.getMsg().equals("ok")) {
				ScreenManager.getScreenManager().goBlackPage();
				CenterPassActivity.this.finish();
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_succeed));
			}else {
				// Any other message is read as a numeric code; 0, 2 and 4 each get a specific
				// toast, other codes get none, and the generic failure toast follows in every
				// case.
				int i = Integer.parseInt(commonality.getMsg());
				switch (i) {
				case 0:
					customizeToast.SetToastShow("系统异常");
					break;
				case 2:
					customizeToast.SetToastShow("用户流水号有误");
					break;
				case 4:
					customizeToast.SetToastShow("原始密码错误");
					break;
				}
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_loser));
			}
		}
	}
}
