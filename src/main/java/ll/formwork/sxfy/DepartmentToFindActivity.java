/*
 * Shows the departments received under "departments" in an expandable list, with ElistAdapter
 * building the groups and children. Requests started from that list report back to this activity.
 * When a WORKTIME answer arrives, it opens DAppointmentActivity with the department code, the
 * department name and the answer.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ll.formwork.adapter.ElistAdapter;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class DepartmentToFindActivity extends BaseActivity implements pagingQry
{
	private ExpandableListView elistview;
	private ShowProgress showProgress;
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_departmenttofind);
		Intent intent = getIntent();
		// The whole Commonality is passed to ElistAdapter along with this activity, which acts as
		// context and callback.
		Commonality commonality = (Commonality) intent.getExtras().get("departments");
		setTitle();
		elistview = (ExpandableListView) findViewById(R.id.elist);
		// Passing null removes the default expand/collapse arrow from each group row.
		elistview.setGroupIndicator(null);
		elistview.setAdapter(new ElistAdapter(this, commonality, this, this));
		// 用户展开某一个一级时，将不是当前点击展现的item折叠起来
		elistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// Every other group is collapsed, so only one stays open.
				for (int i = 0; i < elistview.getExpandableListAdapter().getGroupCount(); i++)
				{
					if (groupPosition != i)
					{
						elistview.collapseGroup(i);
					}
				}
			}
		});
	}
	
	private void setTitle()
	{
		TextView textView_title = (TextView) findViewById(R.id.item2);
		textView_title.setText("预约挂号");
		textView_title.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	
	@Override
	public void doQuery()
	{
		
	}
	
	@Override
	public void showSuggestMsg()
	{
		showProgress = ShowProgress.getInstance(DepartmentToFindActivity.this,
				getResources().getString(R.string.loading));
		// The progress display is queued on handler rather than shown within this call.
		handler.post(new Runnable() {
			public void run()
			{
				showProgress.showProgress(DepartmentToFindActivity.this);
			}
		});
	}
	
	@Override
	public void showResult(int id, Object object)
	{
		// Only WORKTIME answers are handled, and any other id is ignored. The code is not checked
		// before the next screen opens.
		if (id == Static.WORKTIME)
		{
			Commonality commonality = (Commonality) object;
			Intent intent = new Intent(DepartmentToFindActivity.this,
					DAppointmentActivity.class);
			Bundle mBundle = new Bundle();
			// The department code and name are read from Static's static fields as they stand when
			// the answer arrives, not from the answer itself.
			mBundle.putString("kbbm", Static.KBBM);
			mBundle.putString("kbmc", Static.KBMC);
			mBundle.putSerializable("worktime", commonality);
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(DepartmentToFindActivity.this,
					intent, true);
		}
		
	}
	
	@Override
	public void queryMore()
	{
		
	}
}
