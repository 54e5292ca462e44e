/*
 * Shows a patient's records, received as a Commonality in the "emr" extra, as an expandable list:
 * each group is one entry of getEmrs() labelled by its Hzmc, and each child is one of that entry's
 * getDoctors() rows showing Ksmc, Ysmc and Rq. Tapping a child sends a GET request tagged
 * Static.DOCTORDETAILS with that row's Jzlsh and stores the tapped group and child positions in
 * fields. showResult later reads those positions to check the record's type and opens
 * ResultDetailActivity for type "门诊" or ResultDetailZActivity otherwise, passing the fetched
 * detail, the whole list and both positions. When getEmrs() is null no adapter is set and the
 * result_text view is shown instead.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class ResultActivity extends BaseActivity implements pagingQry {

	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private ExpandableListView result_list;
	/**
	 * Group and child index of the last tapped row; the child click listener writes them and
	 * showResult reads them, so they must still index commonality.getEmrs() when the response
	 * arrives.
	 */
	private int itemGroupPosition,itemchildPosition;
	private ShowProgress showProgress;
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void initView() {
		setContentView(R.layout.activity_result_search);
		this.setTitle();
		intent = this.getIntent();
		bundle = intent.getExtras();
		// Expects the starting Intent to carry a Commonality under "emr"; a missing extras bundle
		// would throw here, and a value of another type would fail the cast.
		commonality = (Commonality) bundle.get("emr");
		result_list = (ExpandableListView) this.findViewById(R.id.result_search);
		
		if(commonality.getEmrs()!=null){
			// The default arrow is removed because RAdapter draws its own expanded or collapsed
			// icon on each group row.
			result_list.setGroupIndicator(null);
			result_list.setAdapter(new RAdapter(commonality));
			result_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				
				public void onGroupExpand(int groupPosition) {
					// keep only the expanded group open
					for (int i = 0; i < result_list.getExpandableListAdapter().getGroupCount(); i++) {
						// For example, with four groups, expanding group 2 collapses groups 0, 1
						// and 3 and leaves group 2 open.
						if (groupPosition != i) {
							result_list.collapseGroup(i);
						}
					}
				}
			});
		}else{
			TextView result_text = (TextView) this.findViewById(R.id.result_text);
			result_text.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows item2 with the home_dianzi string and makes item1 a back button: it asks ScreenManager
	 * to go back with goBlackPage and then finishes this activity.
	 */
	private void setTitle(){
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setText(this.getResources().getString(R.string.home_dianzi));
		item2.setVisibility(View.VISIBLE);
		
		Button item1 = (Button) this.findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				ResultActivity.this.finish();
			}
		});
	}
	

	/**
	 * Adapter over the same Commonality the activity holds; group positions index getEmrs()
	 * directly, and child positions index that entry's getDoctors().
	 */
	class RAdapter extends BaseExpandableListAdapter{
		private Commonality commonality;
		
        private Drawable img_on;
        private Drawable img_off;
        
		public RAdapter(Commonality commonality) {
			this.commonality = commonality;
			Resources res =ResultActivity.this.getResources();
			img_on = res.getDrawable(R.drawable.group_n);
			img_off = res.getDrawable(R.drawable.group_c);
			// setCompoundDrawables draws a drawable with the bounds it already has, so bounds are
			// set once here; both icons take img_off's size, so the row text keeps its place when
			// a group toggles.
			img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
			img_on.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		}

		public int getGroupCount() {
			// Returns 0 when there are no records, so the list then shows no groups.
			return commonality.getEmrs()==null?0:commonality.getEmrs().size();
		}

		public int getChildrenCount(int groupPosition) {
			// A group whose doctors list is null reports no children instead of throwing.
			return commonality.getEmrs().get(groupPosition).getDoctors()==null?0:commonality.getEmrs().get(groupPosition).getDoctors().size();
		}

		public Object getGroup(int groupPosition) {
			return commonality.getEmrs().get(groupPosition).getHzmc();
		}

		public Object getChild(int groupPosition, int childPosition) {
			return commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getXm();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A fresh group row is inflated on every call; its right-hand icon is img_off while
			// the group is expanded and img_on while it is collapsed.
			RelativeLayout glayout = (RelativeLayout) 
			LayoutInflater.from(ResultActivity.this).inflate(R.layout.department_groups, null);
			TextView tv = (TextView) glayout.findViewById(R.id.department_group_txt);
			tv.setText(getGroup(groupPosition).toString());
			
			if (isExpanded) {
				tv.setCompoundDrawables(null, null, img_off, null);
			} else {
				tv.setCompoundDrawables(null, null, img_on, null);
			}
			return glayout;
		}

		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to reuse; text, icon and click target are
			// bound on every call, so a recycled row shows and opens its new record.
			if(convertView==null){
				convertView = LayoutInflater.from(ResultActivity.this).inflate(R.layout.pay_record_listitem, null);
			}
				ViewHolder1 holder1 = new ViewHolder1();
				holder1.patient_name = (TextView) convertView.findViewById(R.id.pay_record_text_name);
				holder1.patient_type = (TextView) convertView.findViewById(R.id.pay_record_text_type);
				holder1.patient_date = (TextView) convertView.findViewById(R.id.pay_record_text_date);
				
				// The type string picks the row's left icon: "门诊" uses men and any other value
				// uses zhu; showResult repeats the same test to pick the detail screen.
				if(commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getType().equals("门诊")){//门诊
				Drawable drawable = ResultActivity.this.getResources().getDrawable(R.drawable.men);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder1.patient_name.setCompoundDrawables(drawable, null, null, null);;
				}else{//住院
				Drawable drawable = ResultActivity.this.getResources().getDrawable(R.drawable.zhu);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder1.patient_name.setCompoundDrawables(drawable, null, null, null);;
				}
				
				holder1.patient_name.setText(commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getKsmc());
				holder1.patient_type.setText(commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getYsmc());
				holder1.patient_date.setText(commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getRq());
				// The listener captures this call's final positions, so a recycled row gets a new
				// listener for its current record; the positions are stored after the request
				// starts and are what showResult later reads.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Map<String, Object> params = new HashMap<String, Object>();
						// The tapped record's Jzlsh is the only request parameter.
						params.put("jzlsh", commonality.getEmrs().get(groupPosition).getDoctors().get(childPosition).getJzlsh());
						new LLAsyTask(ResultActivity.this,ResultActivity.this,true,true)
						.execute(new HttpQry("GET",Static.DOCTORDETAILS,Static.urlStringDoctorDetails,params));
						itemGroupPosition = groupPosition;
						itemchildPosition = childPosition;
					}
				});
				convertView.setTag(holder1);
			return convertView;
		}
	}
	public class ViewHolder1{
		private TextView patient_name;
		private TextView patient_type;
		private TextView patient_date;
	}
	
	
	
	/**
	 * This screen does no paging, so doQuery and queryMore do nothing.
	 */
	public void doQuery() {

	}

	public void queryMore() {

	}

	/**
	 * Creates the loading indicator with the loading string and posts its display through the
	 * inherited handler, so it is shown on that handler's thread whichever thread calls this
	 * method.
	 */
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			public void run() {
				showProgress.showProgress(ResultActivity.this);
			}
		});
	}

	public void showResult(int tag, Object obj) {
		// Only a response tagged Static.DOCTORDETAILS whose code is "ok" opens a detail screen;
		// any other tag or code is ignored, with nothing shown to the user.
		if(tag == Static.DOCTORDETAILS){
			Commonality doctorDetail = (Commonality) obj;
			if("ok".equals(doctorDetail.getCode())){
				// Applies the same type test as getChildView to the record at the stored
				// positions; both branches send identical extras, including the key "docotor",
				// which the detail screens read back under that exact spelling.
				if(commonality.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getType().equals("门诊")){//门诊
					Intent intent = new Intent(this,ResultDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("doctorDetail", doctorDetail);
					mBundle.putSerializable("docotor", commonality);
					mBundle.putInt("itemGroupPosition", itemGroupPosition);
					mBundle.putInt("itemchildPosition", itemchildPosition);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(this, intent,true);
				}else{//住院
					Intent intent = new Intent(this,ResultDetailZActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("doctorDetail", doctorDetail);
					mBundle.putSerializable("docotor", commonality);
					mBundle.putInt("itemGroupPosition", itemGroupPosition);
					mBundle.putInt("itemchildPosition", itemchildPosition);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(this, intent,true);
				}
					
			}
		}
	}

}
