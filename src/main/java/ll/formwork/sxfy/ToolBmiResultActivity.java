/*
 * Shows one of three verdict strings for the BMI received in the "bmi" extra from
 * ToolBmiInputActivity, under a titled header with a back button.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;

/**
 * BMI显示结果界面`
 */
public class ToolBmiResultActivity extends BaseActivity {

	private TextView textResult;
	private Intent intent;
	private Bundle bundle;
	@Override
	public void initView() {
		setContentView(R.layout.activity_toolbmiresult);
		setTitle();
		// 接受传递过来的BMI
		Intent intent = getIntent();
        // The extras bundle is required here; ToolBmiInputActivity puts "bmi" into it.
        double BMI = intent.getExtras().getDouble("bmi");
		textResult = (TextView) findViewById(R.id.test_sult);
		// Both bounds are exclusive: above 25 shows bmi1, below 20 shows bmi2, and 20 to 25
		// inclusive (such as 22.5) shows bmi3. Infinity lands in bmi1 and NaN in bmi3.
		if(BMI >25){
			textResult.setText(getResources().getString(R.string.bmi1));
		}else if(BMI <20){
			textResult.setText(getResources().getString(R.string.bmi2));
		}else{
			textResult.setText(getResources().getString(R.string.bmi3));
		}

	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("自测结果");
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				ToolBmiResultActivity.this.finish(); // 销毁当前的页面
			}
		});
	}
}
