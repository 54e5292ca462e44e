/*
 * Second registration screen, which collects optional personal details after the phone account has
 * been created. It reads the msg extra that RegisterActivity put on its launching intent and sends
 * it as yhlsh, together with seven text fields. A name is required, and any other field left empty
 * is sent as a null value. The skip button, the back button and a successful save all lead to
 * PersonalCenterActivity and close this screen. A failed save stays on this screen.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 注册填写数据界面
 * 
 * 
 */
public class RegisterDetailActivity extends BaseActivity implements
		pagingQry, View.OnClickListener {

	private EditText editText_name, editText_id, editText_medical,
			editText_email, editText_address, editText_social_security,
			editText_citizen;
	private TextView textView_submit, textView_pass;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private String name_str, id_str, medical_str, email_str, address_str,
			social_secuity_str, citizen_str;
	/**
	 * The launching intent is kept so onClick can read the msg extra when the form is submitted.
	 */
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_registerdetail);
		intent = getIntent();
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.register));
		textView.setVisibility(View.VISIBLE);

		Button button_back = (Button) findViewById(R.id.item1);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(this);

		setContent();
	}

	private void setContent() {
		editText_name = (EditText) findViewById(R.id.reg1_name);
		editText_id = (EditText) findViewById(R.id.reg1_id_card);
		editText_medical = (EditText) findViewById(R.id.reg1_medical_card);
		editText_email = (EditText) findViewById(R.id.reg1_email);
		editText_address = (EditText) findViewById(R.id.reg1_address);
		editText_social_security = (EditText) findViewById(R.id.reg1_social_security_card);
		editText_citizen = (EditText) findViewById(R.id.reg1_citizen_card);
		textView_pass = (TextView) findViewById(R.id.regist_pass);
		textView_pass.setOnClickListener(this);
		textView_submit = (TextView) findViewById(R.id.register_submit);
		textView_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Built on every click because both the skip and back branches open the personal centre
		// with it.
		Intent centerIntent = new Intent(RegisterDetailActivity.this,
				PersonalCenterActivity.class);
		int id = v.getId();
		switch (id) {
		// Skipping opens the personal centre without sending anything; the account from the
		// previous step already exists.
		case R.id.regist_pass:
			ScreenManager.getScreenManager().StartPage(this, centerIntent,
					false);
			finish();
			break;
		case R.id.register_submit:
			name_str = editText_name.getText().toString().trim();
			id_str = editText_id.getText().toString().trim();
			medical_str = editText_medical.getText().toString().trim();
			email_str = editText_email.getText().toString().trim();
			address_str = editText_address.getText().toString().trim();
			social_secuity_str = editText_social_security.getText().toString()
					.trim();
			citizen_str = editText_citizen.getText().toString().trim();
			// The name is the only required field; an empty name shows name_not_null and sends
			// nothing.
			if (!name_str.equals("")) {
				Map<String, Object> params = new HashMap<String, Object>();
				// This is the msg value returned by the first registration request and passed in
				// by RegisterActivity.
				params.put("yhlsh", intent.getStringExtra("msg"));
				if (name_str.equals("")) {
					params.put("yhmc", null);
				} else {
					params.put("yhmc", name_str);
				}
				// This pattern repeats for each optional field: trimmed empty text puts a null
				// value under the key, and any other text is sent as typed.
				if (id_str.equals("")) {
					params.put("sfzh", null);
				} else {
					params.put("sfzh", id_str);
				}
				if (medical_str.equals("")) {
					params.put("zlkh", null);
				} else {
					params.put("zlkh", medical_str);
				}
				if (email_str.equals("")) {
					params.put("yhyx", null);
				} else {
					params.put("yhyx", email_str);
				}
				if (address_str.equals("")) {
					params.put("xzz", null);
				} else {
					params.put("xzz", address_str);
				}
				if (social_secuity_str.equals("")) {
					params.put("sbkh", null);
				} else {
					params.put("sbkh", social_secuity_str);
				}
				if (citizen_str.equals("")) {
					params.put("smdkh", null);
				} else {
					params.put("smdkh", citizen_str);
				}
				// Static.REGISTER1 is the code that showResult checks to recognise this reply.
				new LLAsyTask(RegisterDetailActivity.this,
						RegisterDetailActivity.this, true, true)
						.execute(new HttpQry("POST", Static.REGISTER1,
								Static.urlStringReg1, params));
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.name_not_null));
			}
			break;
		case R.id.item1:
			// The title back button also goes to the personal centre instead of returning to
			// RegisterActivity.
			ScreenManager.getScreenManager().StartPage(this, centerIntent,
					false);
			finish();
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the inherited handler, the same way as on the first
		// registration screen.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));

		RegisterDetailActivity.this.handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RegisterDetailActivity.this);
			}
		});
	}

	@Override
	public void showResult(int code, Object object) {
		if (code == Static.REGISTER1) {
			Commonality commonality = (Commonality) object;
			// Only the code "error" counts as failure; a failure shows a toast and keeps the form
			// open for another try.
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow("保存失败,请重新注册!");
			} else {
				customizeToast.SetToastShow("注册成功!");
				// On success the personal centre opens and this activity finishes, so pressing
				// back does not return to the form.
				Intent intent = new Intent(RegisterDetailActivity.this,
						PersonalCenterActivity.class);
				ScreenManager.getScreenManager()
						.StartPage(this, intent, false);
				finish();
			}
		}
	}

	@Override
	public void queryMore() {

	}
}
