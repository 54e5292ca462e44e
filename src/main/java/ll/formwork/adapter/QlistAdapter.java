/*
 * Shows queues as an expandable list. Each group is an entry of commonality.getLines(), titled
 * with its getHzmc() value after a current-patient label. Each child is an entry of that group's
 * getItems() and shows a 1-based place number and its getYhxm() value. Rows are inflated fresh on
 * every call and have no click handling, and expanding a group swaps the right-hand icon.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ll.formwork.mvc.model.Commonality;
import ll.formwork.sxfy.R;

public class QlistAdapter extends BaseExpandableListAdapter {
    private Context mContext;
	private Commonality commonality;
	private Drawable img_on;
	private Drawable img_off;
	public QlistAdapter(Context context, Commonality commonality){
		this.mContext=context;
		this.commonality=commonality;
		Resources res =context.getResources();
		img_on= res.getDrawable(R.drawable.group_n);
		img_off= res.getDrawable(R.drawable.group_c);
		img_off.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());
		// Both icons use img_off's size, so the title keeps its place, and setCompoundDrawables
		// gets the bounds it needs to draw.
		img_on.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child's object is the getYhxm() string, which getChildView shows beside the place
		// number.
		return commonality.getLines().get(groupPosition).getItems().get(childPosition).getYhxm();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null item list shows no children instead of failing.
		return commonality.getLines().get(groupPosition).getItems()==null?0:commonality.getLines().get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return commonality.getLines().get(groupPosition).getHzmc();
	}

	@Override
	public int getGroupCount() {
		// A null queue list counts as zero groups.
		return commonality.getLines()==null?0:commonality.getLines().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RelativeLayout glayout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.line_group, null);
		TextView tv= (TextView) glayout.findViewById(R.id.line_group_txt);
		// '\t' is a char appended to a String, so it becomes a tab between the label and the name.
		tv.setText("当前就诊人:"+'\t'+getGroup(groupPosition).toString());
		if(isExpanded){
			tv.setCompoundDrawables(null, null, img_off, null);
		}else{
			tv.setCompoundDrawables(null, null, img_on, null);
		}
		return glayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		RelativeLayout clayout=(RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_queue_item, null);
		TextView tv=(TextView) clayout.findViewById(R.id.order);
		TextView tx=(TextView) clayout.findViewById(R.id.order_name);
		// The place is childPosition + 1, so child 0 reads as place 1 and child 2 as place 3.
		tv.setText("第"+(childPosition+1)+"位");
		tx.setText(getChild(groupPosition, childPosition).toString());
		return clayout;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are reported as unstable, so the list does not take positional ids as identities
		// when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable even though no click handling is attached here.
		return true;
	}
}
