/*
 * Shows registration queue entries from a Commonality passed in the launching Intent under "line".
 * initView sets the layout and header, then binds the entries to an ExpandableListView through
 * QlistAdapter. When getLines() is null, it hides the list and shows the queue_text message
 * instead. The Qry callbacks are empty, so nothing is requested here.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ll.formwork.adapter.QlistAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class QueueActivity extends BaseActivity implements Qry{
	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private TextView tx;
	private ExpandableListView listView_guahao;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_queue);
		setTitle();
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("line");
		//设置内容
				tx=(TextView)findViewById(R.id.queue_text);
				listView_guahao = (ExpandableListView) findViewById(R.id.queue_list);
				// A non-null but empty list still takes this branch, so the message appears only
				// when getLines() returns null.
				if(commonality.getLines()!=null){
					// Passing null removes the list's default group indicator icon.
					listView_guahao.setGroupIndicator(null);
					listView_guahao.setAdapter(new QlistAdapter(QueueActivity.this,commonality));
					tx.setVisibility(View.GONE);
					listView_guahao.setVisibility(View.VISIBLE);
					
				}else{
					listView_guahao.setVisibility(View.GONE);
					tx.setVisibility(View.VISIBLE);
				}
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
	private void setTitle() {
		TextView tv_name = (TextView) findViewById(R.id.item2);
		tv_name.setText("挂号排队");
		tv_name.setVisibility(View.VISIBLE);
		Button back = (Button) findViewById(R.id.item1);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back calls ScreenManager.goBlackPage and then finishes this activity.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

}
