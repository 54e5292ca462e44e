/*
 * Backs an expandable list of departments from commonality.getFriends(). Each group is a
 * department entry that shows its name, and each child is an entry from that group's
 * getDepartmentItemChinds() list. Group and child rows are inflated fresh on every call. The group
 * row's right-hand icon switches on isExpanded between two drawables prepared once in the
 * constructor. Tapping a child's text opens DepartmentInfoActivity through ScreenManager and
 * passes that child's name and content as extras.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.sxfy.BaseActivity;
import ll.formwork.sxfy.DepartmentInfoActivity;
import ll.formwork.sxfy.R;

public class DlistAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private Commonality commonality;
    private Activity activity;
    private Qry qry;
    private Drawable img_on;
    private Drawable img_off;

    /**
     * context must be a BaseActivity, because the child click handler casts it to one before it
     * starts the page.
     */
    public DlistAdapter(Context context,Commonality commonality,Activity activity,Qry qry){
        mContext=context;
        this.commonality=commonality;
        this.activity=activity;
        this.qry=qry;
        Resources res =context.getResources();
        img_on= res.getDrawable(R.drawable.group_n);
        img_off= res.getDrawable(R.drawable.group_c);
        // setCompoundDrawables draws nothing without bounds. Both icons take img_off's size, so
        // they fill the same box and the text does not shift when a group opens or closes.
        img_off.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());
        img_on.setBounds(0,0,img_off.getMinimumWidth(),img_off.getMinimumHeight());

    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups, so the list draws empty instead of failing.
        return commonality.getFriends()==null?0:commonality.getFriends().size() ;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the child list is checked for null; groupPosition has to be within getGroupCount.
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
        // Ids are the positions themselves, and hasStableIds reports true, so the list treats
        // these positional ids as identities across data changes.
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
        // convertView is not reused: a new group row is inflated on each call.
        RelativeLayout glayout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.department_groups, null);
        TextView tv= (TextView) glayout.findViewById(R.id.department_group_txt);
        tv.setText(getGroup(groupPosition).toString());
        // Expanded groups show img_off and collapsed groups show img_on, to the right of the text.
        if(isExpanded){
            tv.setCompoundDrawables(null, null, img_off, null);
        }else{
            tv.setCompoundDrawables(null, null, img_on, null);
        }
        return glayout;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RelativeLayout clayout=(RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.department_childs2, null);
        TextView tv=(TextView) clayout.findViewById(R.id.department_childs);
        tv.setText(getChild(groupPosition, childPosition).toString());
        // The listener sits on the text view, not on the whole row. The captured positions are
        // used to look up the entry in commonality again at click time, so they must still be
        // valid when the user taps.
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(mContext,DepartmentInfoActivity.class);
                intent.putExtra("name", commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbmc());
                intent.putExtra("content", commonality.getFriends().get(groupPosition).getDepartmentItemChinds().get(childPosition).getKbnr());
                // mContext is cast to BaseActivity here, so any other kind of context fails with
                // ClassCastException on click.
                ScreenManager.getScreenManager().StartPage((BaseActivity) mContext, intent, true);
            }
        });
        return clayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, while the tap itself is handled by the text view's own
        // listener.
        return true;
    }
}
