/*
 * Shows the activity_health layout under a header titled by the home_yisheng string. Its back
 * button calls ScreenManager.goBlackPage and finishes. Every pagingQry callback is empty, so the
 * screen loads nothing itself.
 */
package ll.formwork.sxfy;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;

public class ProfNetActivity extends BaseActivity implements pagingQry {

	@Override
	public void initView() {
		// setContentView comes first because setTitle finds the header views in this layout.
		setContentView(R.layout.activity_health);
		setTitle();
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

	private void setTitle() {
		TextView tv_name = (TextView) findViewById(R.id.item2);
		tv_name.setText(getResources().getString(R.string.home_yisheng));
		tv_name.setVisibility(View.VISIBLE);
		Button back = (Button) findViewById(R.id.item1);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

}
