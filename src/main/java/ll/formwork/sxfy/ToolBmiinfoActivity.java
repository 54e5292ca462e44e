/*
 * Displays the tool1 explanation text with a button that opens ToolBmiInputActivity, the first
 * step of the BMI tool. The titled back button pops the page through ScreenManager and finishes
 * it.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;

/**
 * BMI说明页面`
 */
public class ToolBmiinfoActivity extends BaseActivity {

	private TextView textInfo;
	private Button textBtn;

	@Override
	public void initView() {
		setContentView(R.layout.activity_toolinfo);
		setContent();
		setTitle();
	}

	private void setContent() {
		textInfo = (TextView) findViewById(R.id.preftool);
		textInfo.setText(getResources().getString(R.string.tool1));
		textBtn = (Button) findViewById(R.id.prefbmi_compute);
		// The input page is opened through ScreenManager.StartPage, the same route the other
		// screens use to open pages.
		textBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolBmiinfoActivity.this,
						ToolBmiInputActivity.class);
				ScreenManager.getScreenManager().StartPage(
						ToolBmiinfoActivity.this, intent, true);
			}
		});

	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("BMI自测");
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				ToolBmiinfoActivity.this.finish(); // 销毁当前的页面
			}
		});
	}
}
