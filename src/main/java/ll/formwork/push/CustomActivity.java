/*
 * Screen opened from a push notification that shows the notification_title and
 * notification_content extras of its launching Intent in two TextViews.
 */
package ll.formwork.push;

import android.content.Intent;
import android.widget.TextView;

import ll.formwork.sxfy.BaseActivity;
import ll.formwork.sxfy.R;

/**
 * 推送自定义Activity
 */
public class CustomActivity extends BaseActivity {
	
	@Override
	public void initView() {
		setContentView(R.layout.custom_activity);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView contentView = (TextView) findViewById(R.id.content);

		// A missing extra yields null, and TextView shows null as empty text.
		Intent intent = getIntent();
		String title = intent.getStringExtra("notification_title");
		String content = intent.getStringExtra("notification_content");
		titleView.setText(title);
		contentView.setText(content);
	}
}
