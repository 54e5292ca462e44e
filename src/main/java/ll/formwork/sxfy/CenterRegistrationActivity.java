/*
 * Shows a patient's registration records on two swipeable pages, split by whether each record's
 * getJzzt() equals "1". initView builds the title bar and reads the Commonality from the
 * "registrationrecord" extra. It then calls init to inflate both pages and wire up the ViewPager
 * and the two tab buttons. setContent fills the pages only when a record list exists; otherwise a
 * single message replaces the pager. Tab clicks change the page, onPageSelected recolors the tabs
 * using currIndex, and tapping a list row opens RegistrationItemActivity for that record.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.RegistrationRecord;
import ll.formwork.wight.ShowProgress;

/**
 * 挂号记录
 */
public class CenterRegistrationActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	/**
	 * no_btn selects page 0 and yes_btn page 1; their colors are set only in onPageSelected, never
	 * in the click handler.
	 */
	private Button no_btn, yes_btn;
	
	private ViewPager vp;
	
	private MyPagerAdapter myAdapter;
	
	/**
	 * The two pager pages; vessel holds them in this order, so page index 0 is view1 and index 1
	 * is view2.
	 */
	private View view1, view2;
	
	private ListView registration_listView1, registration_listView2;
	
	private TextView registration_textView1, registration_textView2;
	
	// ViewPager中填充的List集合
	private List<View> vessel = new ArrayList<View>();
	
	private ShowProgress showProgress;
	
	private Commonality commonality;
	
	/**
	 * Filled by setContent: the first list gets records whose getJzzt() is "1", the second gets
	 * every other record, including ones with a null status.
	 */
	private List<RegistrationRecord> registrationRecords1,
									registrationRecords2;

	/**
	 * Page that was showing before the latest selection; onPageSelected compares against it so the
	 * tabs are repainted only on a real change.
	 */
	private int currIndex = 0;// 当前页卡编号

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_center_registration);
		setTitle();
		Intent intent = this.getIntent();
		// The launching intent must carry a Commonality under "registrationrecord"; init runs
		// before the null check so the pager and page views exist in both branches.
		commonality = (Commonality) intent.getExtras().get("registrationrecord");
		// Must come before setContent, which writes into the text and list views that init looks
		// up.
		init();
		if(commonality.getRegistrationRecords() != null){
			setContent();
		} else{
			// With no record list at all, the whole pager is hidden and one message is shown
			// instead of the per-page empty texts.
			TextView c_r_text = (TextView)findViewById(R.id.c_r_text);
			c_r_text.setVisibility(View.VISIBLE);
			vp.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 初始化viewpageer
	 */
	public void init() {
		
		// Inflated without a parent; MyPagerAdapter attaches them to the pager later through
		// addView.
		view1 = getLayoutInflater().inflate(R.layout.activity_registration1, null);
		view2 = getLayoutInflater().inflate(R.layout.activity_registration2, null);
				
		vessel.add(view1);
		vessel.add(view2);
		
		vp = (ViewPager) this.findViewById(R.id.viewpagerLayout);
		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		vp.setCurrentItem(0);//初始页
		vp.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
		
		yes_btn = (Button) this.findViewById(R.id.yes_btn);
		no_btn = (Button) this.findViewById(R.id.no_btn);

		no_btn.setOnClickListener(this);
		yes_btn.setOnClickListener(this);
		
		// Looked up on view1 and view2 rather than the activity, because these ids live in the
		// page layouts.
		registration_textView1 = (TextView)view1.findViewById(R.id.registration_view1_text);
		registration_listView1 = (ListView)view1.findViewById(R.id.registration_view1_list);
		
		registration_textView2 = (TextView)view2.findViewById(R.id.registration_view2_text);
		registration_listView2 = (ListView)view2.findViewById(R.id.registration_view2_list);
		
	}

	/**
	 * 填充数据
	 */
	private void setContent() {
		
		registrationRecords1 = new ArrayList<RegistrationRecord>();
		registrationRecords2 = new ArrayList<RegistrationRecord>();
		// Example: statuses "1", "0", "1" give two rows on page 0 and one on page 1, each page
		// keeping the source order.
		int numRegistrationRecords_all = commonality.getRegistrationRecords().size();
		for(int i = 0; i < numRegistrationRecords_all; i++){
			// Putting the literal first means a null status goes to the else branch instead of
			// throwing.
			if("1".equals(commonality.getRegistrationRecords().get(i).getJzzt())){
				registrationRecords1.add(commonality.getRegistrationRecords().get(i));
			} else{
				registrationRecords2.add(commonality.getRegistrationRecords().get(i));
			}
		}
		//未比对完
		if(registrationRecords1.size() > 0){
			// An empty page shows its text view and gets no adapter; a non-empty page hides the
			// text.
			registration_textView1.setVisibility(View.GONE);
			registration_listView1.setAdapter(new RegistrationAdapter(registrationRecords1));
		} else{
			registration_textView1.setVisibility(View.VISIBLE);
		}
		//已比对完
		if(registrationRecords2.size() > 0){
			registration_textView2.setVisibility(View.GONE);
			registration_listView2.setAdapter(new RegistrationAdapter(registrationRecords2));
		} else{
			registration_textView2.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_btn:
			// Changing the item fires onPageSelected, which recolors the tabs, so clicks and
			// swipes share one coloring path.
			vp.setCurrentItem(0);
			break;
		case R.id.yes_btn:
			vp.setCurrentItem(1);
			break;
		}

	}
	
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerregistration_title));
		textView.setVisibility(View.VISIBLE);
		Button Button1 = (Button) findViewById(R.id.item1);
		Button1.setVisibility(View.VISIBLE);
		Button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// leftButtonListener
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});

	}

	/**
	 * Only onPageSelected does work; the scroll callbacks are intentionally empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			
			switch (position) {

			case 0:
				// Example: moving from page 1 to 0 gives no_btn the btn_in background with white
				// text and yes_btn btn_out with black text; if currIndex is already 0 nothing is
				// repainted.
				if (currIndex == 1) {
					no_btn.setBackgroundColor(getResources().getColor(R.color.btn_in));
					yes_btn.setBackgroundColor(getResources().getColor(R.color.btn_out));
					no_btn.setTextColor(getResources().getColor(R.color.white));
					yes_btn.setTextColor(getResources().getColor(R.color.text_black));
				}
				break;
			case 1:
				if (currIndex == 0) {
					no_btn.setBackgroundColor(getResources().getColor(R.color.btn_out));
					yes_btn.setBackgroundColor(getResources().getColor(R.color.btn_in));
					yes_btn.setTextColor(getResources().getColor(R.color.white));
					no_btn.setTextColor(getResources().getColor(R.color.text_black));					
				}
				break;
			}
			// Updated after the switch, so the checks above still see the previous page.
			currIndex = position;
		}

	}

	/**
	 * Serves the two fixed views in vessel; each page's key object is the view itself, which is
	 * why isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			// Removes the same vessel view that instantiateItem added, so pages are re-added on
			// demand rather than re-inflated.
			Log.d("k", "destroyItem");
			((ViewPager) arg0).removeView(vessel.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
			Log.d("k", "finishUpdate");
		}

		@Override
		public int getCount() {
			Log.d("k", "getCount");
			// Always 2, since init adds exactly two views to vessel.
			return CenterRegistrationActivity.this.vessel.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			Log.d("k", "instantiateItem");
			((ViewPager) arg0).addView(vessel.get(arg1), 0);

			return vessel.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			Log.d("k", "isViewFromObject");
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			Log.d("k", "restoreState");

		}

		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			// No pager state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

			Log.d("k", "startUpdate");
		}
	}
	
	@Override
	public void showResult(int requestCode, Object result) {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through a Runnable posted to the inherited handler, so it is run by
		// that handler rather than directly by the caller.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterRegistrationActivity.this);
			}
		});

	}
	
	/**
	 * 挂号记录列表的适配器
	 */
	class RegistrationAdapter extends BaseAdapter{
		
		/**
		 * The list object given by setContent; getCount and getView read it on each call.
		 */
		private List<RegistrationRecord> registrationRecords_;
		
		public RegistrationAdapter(List<RegistrationRecord> registrationRecords){
			this.registrationRecords_ = registrationRecords;
		}

		@Override
		public int getCount() {
			return this.registrationRecords_.size();
		}

		@Override
		public Object getItem(int position) {
			return this.registrationRecords_.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; clicks are handled by the per-row listener, not by id.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder1 vh = null;
			// Recycled rows reuse the ViewHolder1 stored in their tag, so findViewById runs once
			// per inflated row.
			if (view == null) {
				view = LayoutInflater.from(CenterRegistrationActivity.this).inflate(R.layout.pay_record_listitem, null);
				vh = new ViewHolder1();
				vh.patient_name = (TextView)view.findViewById(R.id.pay_record_text_name);
				vh.patient_type = (TextView)view.findViewById(R.id.pay_record_text_type);
				vh.patient_date = (TextView)view.findViewById(R.id.pay_record_text_date);
				view.setTag(vh);
			} else{
				vh = (ViewHolder1)view.getTag();
			}
			//登记姓名
			vh.patient_name.setText(registrationRecords_.get(position).getJzrmc());
			//科别
			vh.patient_type.setText(registrationRecords_.get(position).getKbmc());
			//登记时间(预约日期)
			vh.patient_date.setText(registrationRecords_.get(position).getYyrq());
			// A fresh listener is attached on every bind, so a recycled row opens the record at
			// its current position, captured through the final parameter.
			view.setOnClickListener(new View.OnClickListener() {  
                  
	            @Override  
	            public void onClick(View v) {  
	                Intent intent = new Intent(CenterRegistrationActivity.this,RegistrationItemActivity.class);  
	                Bundle mBundle = new Bundle();
	                // The record is passed as a Serializable under "registrationRecord".
	                mBundle.putSerializable("registrationRecord", registrationRecords_.get(position));  
	                intent.putExtras(mBundle);
	                ScreenManager.getScreenManager().StartPage(CenterRegistrationActivity.this, intent, true);
	            }  
	        });  
			return view;
		}

		public class ViewHolder1 {

			private TextView patient_name;
			private TextView patient_type;
			private TextView patient_date;

		}
		
	}
	

}
