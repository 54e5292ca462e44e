/*
 * Backs an expandable list of consultations held in a shared Commonality. Each consult becomes one
 * group, titled with its getJybt() text, and has exactly one child that joins getBzms() and
 * getCjrq() on two lines. Every count and lookup goes through commonality.getConsults(), so the
 * adapter keeps no list of its own. A group's right-hand icon switches between two drawables with
 * its expanded state. Tapping a child stores that consult's getJylsh() in Static.consultID and
 * starts an LLAsyTask GET for Static.SEARCHCHAT, passing that value as the jylsh parameter.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Consult;
import ll.formwork.sxfy.R;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/**
 * 我的咨询列表：组为咨询标题，子项为病情描述和咨询时间；点击子项查看该咨询的问答记录
 */
public class CListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private Commonality commonality;
	private Activity activity;
	private Qry qry;
	/**
	 * Shown on collapsed groups; img_off is shown on expanded ones.
	 */
	private Drawable img_on;
	private Drawable img_off;

	public CListAdapter(Context context, Commonality commonality, Activity activity, Qry qry) {
		mContext = context;
		this.commonality = commonality;
		this.activity = activity;
		this.qry = qry;
		Resources res = context.getResources();
		img_on = res.getDrawable(R.drawable.group_n);
		img_off = res.getDrawable(R.drawable.group_c);
		// setCompoundDrawables needs explicit bounds. Both icons take img_off's minimum size, so
		// they occupy the same box whichever one is shown.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		img_on.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
	}

	@Override
	public int getGroupCount() {
		return commonality.getConsults().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 每条咨询只有一个详情子项
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return commonality.getConsults().get(groupPosition).getJybt();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Consult consult = commonality.getConsults().get(groupPosition);
		// getChildView shows this string as is, so the child text is the description on one line
		// and the date on the next.
		return consult.getBzms() + "\n" + consult.getCjrq();
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		RelativeLayout glayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.consult_group, null);
		TextView tv = (TextView) glayout.findViewById(R.id.consult_group_txt);
		tv.setText(getGroup(groupPosition).toString());
		// Collapsed groups get img_on and expanded ones get img_off. Passing null for the other
		// three sides leaves those sides without icons.
		tv.setCompoundDrawables(null, null, isExpanded ? img_off : img_on, null);
		return glayout;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		RelativeLayout clayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.consult_childs, null);
		TextView tv = (TextView) clayout.findViewById(R.id.consult_childs_txt);
		tv.setText(getChild(groupPosition, childPosition).toString());
		// groupPosition is final so the listener can read it. The consult is looked up again at
		// click time, so the tap uses whatever consult is at that index when it happens.
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 记下当前咨询，ConsultChat追问时使用
				Static.consultID = commonality.getConsults().get(groupPosition).getJylsh();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("jylsh", Static.consultID);
				// Hands the request to an LLAsyTask built with the host activity and qry. The two
				// boolean flags are passed through unchanged.
				new LLAsyTask(activity, qry, true, true).execute(new HttpQry("GET", Static.SEARCHCHAT, Static.urlStringSearchChat, params));
			}
		});
		return clayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
