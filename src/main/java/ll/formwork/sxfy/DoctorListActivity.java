/*
 * Lists the doctors received under "doctorLists", reusing the department list layout. Each row
 * shows a photo, name, title and ygsc, and tapping it opens DoctorDetailActivity for that doctor.
 * When the doctor list is null, a text view is shown instead of the list container.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.StringUtil;

public class DoctorListActivity extends BaseActivity implements pagingQry
{
	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private LinearLayout layout;
	
	@Override
	public void initView()
	{
		// The department list layout is shared, and its d_l_listview is filled with doctors here.
		setContentView(R.layout.activity_departmen_list);
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("doctorLists");
		layout = (LinearLayout)findViewById(R.id.doctor_list_line);
		setTitle();
		// A null list shows d_l_text and hides doctor_list_line. An empty but non-null list still
		// takes the list branch, with zero rows.
		if(commonality.getDoctorLists()!=null)
		{
			setContent();
			layout.setVisibility(View.VISIBLE);
		}else 
		{
			TextView textView = (TextView)findViewById(R.id.d_l_text);
			textView.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}
	}
	
	private void setTitle()
	{
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("医生列表");
		textView.setVisibility(View.VISIBLE);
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
	
	private void setContent()
	{
		ListView listView = (ListView) findViewById(R.id.d_l_listview);
		listView.setAdapter(new DoctorListAdapter());
		
	}
	
	/**
	 * Caches a row's child views in the row's tag so a recycled row does not look them up again.
	 */
	public class ViewHolder
	{
		private ImageView patient_img;
		private TextView patient_name, patient_title, patient_info;
	}
	
	class DoctorListAdapter extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return commonality.getDoctorLists().size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Only a row with no convertView is inflated and gets a new holder. A recycled row
			// reuses the holder stored in its tag.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(DoctorListActivity.this).inflate(
						R.layout.doctor_list_item, null);
				holder = new ViewHolder();
				holder.patient_img = (ImageView) convertView.findViewById(R.id.d_l_img_head);
				holder.patient_name = (TextView) convertView.findViewById(R.id.d_l_text_name);
				holder.patient_title = (TextView) convertView.findViewById(R.id.d_l_text_title);
				holder.patient_info = (TextView) convertView.findViewById(R.id.d_l_text_info);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Every view is written again on each call, because a recycled row still shows the
			// previous doctor's photo and text.
			mImagerLoader.DisplayImage(commonality.getDoctorLists().get(position).getYszp(),
					holder.patient_img, R.drawable.common_doctor_logo, false);
			
			holder.patient_name.setText(StringUtil.handlingEmptyString(commonality.getDoctorLists()
					.get(position).getYgxm()));
			
			holder.patient_title.setText(StringUtil.handlingEmptyString(commonality
					.getDoctorLists().get(position).getYgzc()));
			
			holder.patient_info.setText(StringUtil.handlingEmptyString(commonality
					.getDoctorLists().get(position).getYgsc()));
			
			// A new listener is set on every call, replacing the one from the row's earlier use,
			// so a recycled row opens the doctor it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(DoctorListActivity.this,DoctorDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("doctorList", commonality.getDoctorLists().get(position));
					intent.putExtras(mBundle);
		    		ScreenManager.getScreenManager().StartPage(DoctorListActivity.this, intent, true);
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * The pagingQry callbacks are required by the interface; this screen sends no requests, so
	 * they do nothing.
	 */
	@Override
	public void doQuery()
	{
		
	}
	
	@Override
	public void showSuggestMsg()
	{
		
	}
	
	@Override
	public void showResult(int id, Object object)
	{
		
	}
	
	@Override
	public void queryMore()
	{
		
	}
	
}
