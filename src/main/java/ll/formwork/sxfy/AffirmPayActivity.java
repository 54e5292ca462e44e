/*
 * Payment confirmation page shown after a booking. initView reads the doctor, price and msg
 * Strings and a Serializable Patient from the launching Intent's extras, and fills five labels
 * from them. The title bar's back button pops one entry from ScreenManager's stack and closes the
 * page. The pay button opens PaySucceedActivity and keeps this page on the stack.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Patient;

/**
 * 预约成功后的支付确认：医生、就诊人、电话、挂号费和服务器的预约信息
 */
public class AffirmPayActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_affirmpay);
		setTitle();
		Bundle bundle = getIntent().getExtras();
		// The launching Intent must carry extras and a Patient under patientItem, because the
		// lines below dereference both.
		Patient patientItem = (Patient) bundle.get("patientItem");
		((TextView) findViewById(R.id.affirm_text_name)).setText("就诊医生：" + bundle.getString("doctor"));
		((TextView) findViewById(R.id.affirm_text_j_name)).setText("就诊人：" + patientItem.getHzmc());
		((TextView) findViewById(R.id.affirm_text_phone)).setText("联系电话：" + patientItem.getSjh());
		((TextView) findViewById(R.id.affirm_text_price)).setText("挂号费：" + bundle.getString("price") + "元");
		((TextView) findViewById(R.id.affirm_text_msg)).setText(bundle.getString("msg"));
		findViewById(R.id.affirm_pay_btn).setOnClickListener(this);
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.affirmpay_title));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goBlackPage drops one live entry from ScreenManager's stack. Its return value is
				// ignored, and the page finishes either way.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PaySucceedActivity.class);
		// keep is true, so this page stays open and is pushed; going back from the success page
		// returns here.
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}
}
