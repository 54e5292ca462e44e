/*
 * Backs the same expandable department list as DlistAdapter, built from commonality.getFriends()
 * and each group's getDepartmentItemChinds(), with fresh rows and an icon that changes on expand.
 * Each child row also carries a button. The button stores the department's code and name in Static
 * fields and then starts an asynchronous GET for work times through LLAsyTask, handing it the
 * activity and qry given to the constructor. Tapping the child's text instead opens
 * DepartmentInfoActivity with the name and content.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.sxfy.BaseActivity;
import ll.formwork.sxfy.DepartmentInfoActivity;
import ll.formwork.sxfy.R;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

public class ElistAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private Commonality commonality;
	private Activity activity;
	private Qry qry;
	private Drawable img_on;
	private Drawable img_off;
	/**
	 * activity and qry are kept only to be passed to LLAsyTask when a child's button is pressed;
	 * context must be a BaseActivity because of the cast in the text click handler.
	 */
	public ElistAdapter(Context context,Commonality commonality,Activity activity,Qry qry){
		mContext=context;
		this.commonality=commonality;
		this.activity=activity;
		this.qry=qry;
		Resources res =context.getResources();
		img_on= res.getDrawable(R.drawable.group_n);
		img_off= res.getDrawable(R.drawable.group_c);
		// Both icons take img_off's size, so the group text keeps its place whichever icon is
		// shown, and setCompoundDrawables has bounds to draw with.
		img_off.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());
		img_on.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());
	}
	@Override
	public int getGroupCount() {
		// A null group list counts as zero groups.
		return commonality.getFriends()==null?0:commonality.getFriends().size() ;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only the child list is null-checked; the group at groupPosition must exist.
		return commonality.getFriends().get(groupPosition).getDepartmentItemChinds()==null?0:commonality.getFriends().get(groupPosition).getDepartmentItemChinds().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return commonality.getFriends().get(groupPosition).getKbmc();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbmc();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positional ids combined with hasStableIds true mean the list treats a position as the
		// same item across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group row is inflated on each call; convertView is ignored.
		RelativeLayout glayout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.department_groups, null);
		TextView tv= (TextView) glayout.findViewById(R.id.department_group_txt);
		tv.setText(getGroup(groupPosition).toString());
		if(isExpanded){
			tv.setCompoundDrawables(null, null, img_off, null);
		}else{
			tv.setCompoundDrawables(null, null, img_on, null);
		}
		return glayout;
	}

	@Override
	public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// This child layout differs from DlistAdapter's: it holds both the name text and a button.
		RelativeLayout clayout=(RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.department_childs, null);
		TextView tv=(TextView) clayout.findViewById(R.id.department_childs_txt);
		tv.setText(getChild(groupPosition, childPosition).toString());
		// The text listener opens the department details, while the button below fetches work
		// times; the two handle separate taps.
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转页面查看科室详情
				Intent intent=new Intent(mContext,DepartmentInfoActivity.class);
				intent.putExtra("name", commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbmc());
				intent.putExtra("content", commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbnr());
				ScreenManager.getScreenManager().StartPage((BaseActivity) mContext, intent, true);
			}
		});
		Button button=(Button)clayout.findViewById(R.id.department_childs_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> params=new HashMap<String, Object>();
				// The department code is sent as the kbbm query parameter.
				params.put("kbbm", commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbbm());
				// The code and name are written to the shared Static fields before the request
				// starts, so they already hold this department's values while it runs.
				Static.KBBM=commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbbm();
				Static.KBMC=commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbmc();
				// Runs a GET tagged Static.WORKTIME against Static.urlStringWorktime with params,
				// passing activity and qry to LLAsyTask.
				new LLAsyTask(activity, qry, true, true).execute(new HttpQry("GET", Static.WORKTIME, Static.urlStringWorktime, params));
			}
		});
		return clayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable, though the text view and the button handle their own
		// taps.
		return true;
	}
}
