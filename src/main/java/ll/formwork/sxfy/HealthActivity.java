/*
 * Serves as a menu for health features: three image buttons each open a separate screen through
 * ScreenManager.StartPage, and the title bar's back button leaves via goBlackPage before
 * finishing. The class implements pagingQry, but doQuery, queryMore and showResult have empty
 * bodies here. Only showSuggestMsg acts, posting a loading dialog through handler.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.wight.ShowProgress;

public class HealthActivity extends BaseActivity implements pagingQry,OnClickListener{
	private ShowProgress showProgress;
	private ImageButton jibingku;
	private ImageButton yaopinku;
	private ImageButton jkxgj;
	@Override
	public void initView() {
		setContentView(R.layout.activity_health);
		setTitle();
		setContent();
	}
	
	private void setContent(){
		jibingku = (ImageButton) findViewById(R.id.jibingku);
		yaopinku = (ImageButton) findViewById(R.id.yaopinku);
		jkxgj = (ImageButton) findViewById(R.id.jkxgj);
		jibingku.setOnClickListener(this);
		yaopinku.setOnClickListener(this);
		jkxgj.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each case builds an intent for its own activity; a view id with no case starts nothing.
		switch(v.getId()){
		case R.id.jibingku:
			intent  = new Intent(HealthActivity.this,DiseaseActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		
		case R.id.yaopinku:
			intent  = new Intent(HealthActivity.this,DrugActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.jkxgj:
			intent  = new Intent(HealthActivity.this,HealthToolActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		}
	}
	


	private void setTitle(){
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.home_jiankang));
		item2.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		// Back navigation calls goBlackPage on the shared ScreenManager before finish() closes
		// this screen.
		item1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	@Override
	public void doQuery() {}

	@Override
	public void queryMore() {
		
	}
	@Override
	public void showSuggestMsg() {
		// The dialog is obtained from ShowProgress.getInstance with the loading text, then shown
		// from a runnable posted to handler.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(HealthActivity.this);
			}
		});
	}
	@Override
	public void showResult(int type, Object obj) {}
}
