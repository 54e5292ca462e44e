/*
 * Lists departments from the "departments" extra in an ExpandableListView backed by DlistAdapter,
 * which is built with this activity. A WORKTIME reply reaching showResult opens
 * DAppointmentActivity. That intent carries the department code from Static.KBBM and the reply
 * under "worktime", the key DAppointmentActivity reads to build its schedule. Expanding one group
 * collapses all the others, so at most one is open.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ll.formwork.adapter.DlistAdapter;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class DepartIntroduceActivity extends BaseActivity implements pagingQry {

	private ExpandableListView elistview;
	private ShowProgress showProgress;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_departmenttofind);
		Intent intent = getIntent();
		Commonality depart = (Commonality) intent.getExtras().get("departments");
		setTitle();
		elistview = (ExpandableListView) findViewById(R.id.elist);
		elistview.setGroupIndicator(null);//不显示伸缩箭头
		elistview.setAdapter(new DlistAdapter(this, depart, this, this));
		
		elistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group so only one is open at a time.
				for(int i=0;i<elistview.getExpandableListAdapter().getGroupCount();++i)
				{
					// For example, with four groups, expanding group 2 collapses groups 0, 1 and
					// 3; group 2 is skipped, so it stays open.
					if(groupPosition!=i)
					{
						elistview.collapseGroup(i);
					}
				}
			 }
		});
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("科室介绍");
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {    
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
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DepartIntroduceActivity.this);
			}
		});
	}

	@Override
	public void showResult(int queryID, Object object) {
		// Replies with any other query id are ignored. The department code comes from the global
		// Static.KBBM rather than from the reply, and no "kbmc" entry is added.
		if (queryID == Static.WORKTIME) {
			Commonality commonality = (Commonality) object;
			Intent intent = new Intent(this, DAppointmentActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("kbbm", Static.KBBM);
			mBundle.putSerializable("worktime", commonality);// 上午下午、具体时间、医生
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
	}

	@Override
	public void queryMore() {
		
	}
}
