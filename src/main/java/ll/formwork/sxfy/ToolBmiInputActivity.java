/*
 * Reads a height in centimetres and a weight from two fields, computes BMI when the button is
 * pressed and passes it to ToolBmiResultActivity as the double extra "bmi". setContent wires the
 * calculation, and setTitle sets up the header and back button.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.wight.CustomizeToast;

/**
 * BMI填写信息界面`
 */
public class ToolBmiInputActivity extends BaseActivity {

	private EditText height;
	private EditText weight;
	private Button btnBmi;
	private CustomizeToast customizeToast;
	/**
	 * Trimmed field texts, refreshed on every press of the BMI button.
	 */
	private String inputHeight;
	private String inputWeight;

	@Override
	public void initView() {
		setContentView(R.layout.activity_toolbmiinput);
		setContent();
		setTitle();
	}

	private void setContent() {
		height = (EditText) findViewById(R.id.bmi_height1);
		weight = (EditText) findViewById(R.id.bmi_weight1);
		btnBmi = (Button) findViewById(R.id.prefbmi_bmi);
		customizeToast = new CustomizeToast(ToolBmiInputActivity.this);
		btnBmi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputHeight = height.getText().toString().trim();
				inputWeight = weight.getText().toString().trim();
				// Height is checked before weight, so with both fields empty only the height toast
				// appears. Whitespace-only entries count as empty because the text is trimmed
				// first.
				if (inputHeight.equals("")) {
					customizeToast.SetToastShow("身高不能为空");
				} else if (inputWeight.equals("")) {
					customizeToast.SetToastShow("体重不能为空");
				} else {
					// 计算BMI 跳转到结果页面
					double h, w;
					try {
						// Height is entered in centimetres and converted to metres here; for
						// example, 170 becomes 1.7.
						h = Double.parseDouble(inputHeight) / 100;
						w = Double.parseDouble(inputWeight);
					} catch (NumberFormatException e) {
						customizeToast.SetToastShow("请输入正确的身高和体重");
						return;
					}
					// BMI is weight divided by height squared, e.g. 65 / (1.7 * 1.7) ≈ 22.5. A
					// non-numeric entry such as "." gets the toast above; a height of 0 gives Infinity.
					double BMI = w / (h * h);
					//跳转到结果页面
					Intent intent = new Intent(ToolBmiInputActivity.this,ToolBmiResultActivity.class);
					Bundle mBundle = new Bundle();
					// The result travels only through the "bmi" extra, which ToolBmiResultActivity
					// reads with getDouble.
					mBundle.putDouble("bmi", BMI);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(ToolBmiInputActivity.this, intent, true);
				}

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
				ToolBmiInputActivity.this.finish(); // 销毁当前的页面
			}
		});
	}
}
