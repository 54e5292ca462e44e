/*
 * Shows the payment-success page: initView sets the layout and a header titled 支付成功, whose back
 * button calls ScreenManager.goBlackPage and finishes. The pagingQry callbacks are empty.
 */
package ll.formwork.sxfy;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;

public class PaySucceedActivity extends BaseActivity implements pagingQry {

	@Override
	public void initView() {
		// setContentView must come before setTitle, since setTitle looks up the header views in
		// this layout.
		setContentView(R.layout.activity_paysucceed);
		setTitle();
	}

	private void setTitle() {
		TextView titlename = (TextView) findViewById(R.id.item2);
		titlename.setText("支付成功");
		titlename.setVisibility(View.VISIBLE);
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new OnClickListener() {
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
	}

	@Override
	public void showResult(int type, Object obj) {
	}

	@Override
	public void queryMore() {
	}

}
