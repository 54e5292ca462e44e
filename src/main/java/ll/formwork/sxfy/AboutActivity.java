/*
 * Shows the about screen: initView loads the layout, then setTitle fills the shared title bar with
 * the about text and a back button that calls ScreenManager.goBlackPage and finishes the activity.
 * All pagingQry callbacks are left empty, so this screen never sends or receives a query.
 */
package ll.formwork.sxfy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;

//关于我们页面
public class AboutActivity extends BaseActivity implements pagingQry{
	
	

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		setTitle();
	}
	
	 /**
	  * Uses the common title bar ids item1 and item2; both are made visible here, so the layout
	  * must already be set by initView.
	  */
	 private void setTitle(){
			TextView title = (TextView)findViewById(R.id.item2);
			title.setText(getResources().getString(R.string.about_hostipal));
			title.setVisibility(View.VISIBLE);
			Button back  = (Button)findViewById(R.id.item1);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new Button.OnClickListener() {
				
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
	public void showResult(int flag, Object object) {
		
	}

	@Override
	public void queryMore(){
		
	}

}
