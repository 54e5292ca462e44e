/*
 * Shows a patient's details before booking, lets the user edit name, phone, id card and sex, and
 * sends them with the booking data passed in by the previous screen. initView reads the Patient
 * and the booking extras from the starting intent, which must carry them. The next button first
 * requires a default card, and without one it sends the user to the personal center.
 * setProofScheme checks the fields and posts them, and showResult forwards the server message, the
 * doctor, the price and the updated patient to the payment confirmation screen.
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

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Patient;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SlipButton;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class OrderNewsActivity extends BaseActivity implements pagingQry,
		View.OnClickListener {

	private EditText editText_name, editText_phone, editText_idcard;
	private Button button_next;
	private TextView textView_sex, tx;
	/**
	 * Extras from the starting intent; kbbm, yslsh, pblsh, doctor and price are read from it
	 * later.
	 */
	private Bundle bundle;
	private SlipButton sb = null;
	private CustomizeToast customizeToast;
	private Patient patientItem;
	private ShowProgress showProgress;
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_ordernews);
		intent = getIntent();
		bundle = intent.getExtras();
		// Expects a serializable Patient under "patientItem"; setContent reads its fields right
		// away.
		patientItem = (Patient) bundle.get("patientItem");
		customizeToast = new CustomizeToast(OrderNewsActivity.this);

		setTitle();
		setContent();

	}

	public void setContent() {
		sb = (SlipButton) findViewById(R.id.order_splitbutton);

		editText_name = (EditText) findViewById(R.id.ordernew_name_input);
		editText_name.setText(patientItem.getHzmc());
		editText_phone = (EditText) findViewById(R.id.ordernew_phone_input);
		editText_phone.setText(patientItem.getSjh());
		editText_idcard = (EditText) findViewById(R.id.ordernew_idcard_input);
		editText_idcard.setText(patientItem.getSfzh());// 身份证
		tx = (TextView) findViewById(R.id.ordernew_diagnoseid_input);
		// Both a real null and the text "null" count as having no card; the next button uses the
		// same test.
		if (patientItem.getZlkh() == null
				|| patientItem.getZlkh().equals("null")) {
			tx.setText("请选择默认诊疗卡");
			tx.setTextColor(getResources().getColor(R.color.text_black));
		} else {
			tx.setText(patientItem.getZlkh());
		}
		textView_sex = (TextView) findViewById(R.id.ordernew_sex);
		// The sex code "1" turns the switch on and shows male; any other value, including null,
		// shows female.
		if ("1".equals(patientItem.getXb())) {
			sb.setCheck(true);
			textView_sex.setText("男");
		} else {
			sb.setCheck(false);
			textView_sex.setText("女");
		}

		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// This label decides the sex that gets sent: setProofScheme reads its text to
				// choose the code.
				textView_sex.setText(CheckState ? "男" : "女");
			}
		});

		button_next = (Button) findViewById(R.id.ordernew_next_btn);
		button_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		switch (id) {
		case R.id.ordernew_next_btn:
			if (patientItem.getZlkh() == null
					|| patientItem.getZlkh().equals("null")) {
				// Without a card the user goes to the personal center instead of submitting.
				customizeToast.SetToastShow("默认诊疗卡不能为空");
				intent = new Intent(this, PersonalCenterActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				setProofScheme();
			}
			break;

		}
	}

	/**
	 * Description:修改方案的保存<p>
	 */
	private void setProofScheme() {
		// Checks run in order and stop at the first failure: the name must be non-empty, the phone
		// exactly 11 characters and the id card exactly 18. For example, a 17-character id card
		// shows the id-card message.
		if (editText_name.getText().length() < 1) {
			customizeToast.SetToastShow("姓名不能为空");
		} else if (editText_phone.getText().length() != 11) {
			customizeToast.SetToastShow("电话号码格式不对");
		} else if (editText_idcard.getText().length() != 18) {
			customizeToast.SetToastShow("身份证号格式不对");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("yhlsh", Static.logID);
			params.put("hzlsh", patientItem.getHzlsh());
			// Name, phone and id card are put as the Editable that getText returns, not as a
			// String.
			params.put("hzmc", editText_name.getText());
			// Male maps to 1 and anything else to 2.
			if (textView_sex.getText().equals("男")) {
				params.put("xb", 1);
			} else {
				params.put("xb", 2);
			}
			params.put("sjh", editText_phone.getText());
			params.put("sfzh", editText_idcard.getText());
			params.put("zlkh", patientItem.getZlkh());
			// These booking keys come from the incoming bundle; a key that is missing is sent as
			// null.
			params.put("kbbm", bundle.getString("kbbm"));
			params.put("yslsh", bundle.getString("yslsh"));
			params.put("pblsh", bundle.getString("pblsh"));
			params.put("jzrdz", "西安");
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry("POST",
							Static.Amendment, Static.urlStringAmendment,
							params));
		}

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void queryMore() {

	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.add_ordernews));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title bar's back button steps the screen manager back and closes this page
				// without submitting.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(OrderNewsActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(OrderNewsActivity.this);
			}
		});

	}

	@Override
	public void showResult(int id, Object object) {
		switch (id) {
		case Static.Amendment:
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				// On "ok" the server message, the doctor and price from the incoming bundle, and
				// the patient are passed on to AffirmPayActivity.
				Intent intent = new Intent(this, AffirmPayActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("msg", commonality.getMsg());
				mBundle.putString("doctor", bundle.getString("doctor"));
				mBundle.putString("price", bundle.getString("price"));
				// 保存修改
				patientItem.setHzmc(editText_name.getText().toString().trim());
				patientItem.setSjh(editText_phone.getText().toString().trim());
				mBundle.putSerializable("patientItem", patientItem);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager()
						.StartPage(this, intent, true);
			} else {
				// Any other code shows the server message unchanged.
				customizeToast.SetToastShow(commonality.getMsg());
			}
			break;

		}

	}

}
