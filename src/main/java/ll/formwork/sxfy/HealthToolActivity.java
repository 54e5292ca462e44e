/*
 * Lists health tools: its single tool_button1 opens ToolBmiinfoActivity through
 * ScreenManager.StartPage, and the back button leaves via goBlackPage and finish.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;

public class HealthToolActivity extends BaseActivity implements OnClickListener{
	private ImageView toolBmi;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_toolmain);
		// Content listeners are wired before the title bar here; the two steps touch separate
		// views, so their order does not matter.
		setContent();
		setTitle();
	}
	
	private void setContent(){
		toolBmi = (ImageView) findViewById(R.id.tool_button1);
		toolBmi.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only tool_button1 has a case; any other clicked view starts nothing.
		switch(v.getId()){
			case R.id.tool_button1:
				intent  = new Intent(HealthToolActivity.this,ToolBmiinfoActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
				break;
		}
	}
	
	private void setTitle(){
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("健康小工具");
		item2.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

}
