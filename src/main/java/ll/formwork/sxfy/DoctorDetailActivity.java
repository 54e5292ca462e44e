/*
 * Shows one doctor's profile from the DoctorList passed under "doctorList", with the doctor's name
 * as the title. Name, title and ygsc are always written through StringUtil.handlingEmptyString.
 * sbsj, sbdz and bzsfjg are written only when they are non-empty. The Qry callbacks do nothing,
 * since this screen sends no requests.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.DoctorList;
import ll.formwork.util.StringUtil;

public class DoctorDetailActivity extends BaseActivity implements Qry
{
	private Intent intent;
	private Bundle bundle;
	private DoctorList doctorList;
	private TextView textView_name, textView_title, textView_shanchang, textView_date, textView_site, textView_price;
	private ImageView imageView;
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_doctordetail);
		intent = getIntent();
		bundle = intent.getExtras();
		// Both DoctorListActivity rows and DepartmentListActivity search rows pass the selected
		// doctor under this key.
		doctorList = (DoctorList)bundle.get("doctorList");
		setTitle();
		setContent();
	}
	
	private void setTitle()
	{
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setText(doctorList.getYgxm());
		textView.setVisibility(View.VISIBLE);
		Button button = (Button)findViewById(R.id.item1);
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
		imageView = (ImageView)findViewById(R.id.d_d_img_head);
		
		// Loads the doctor's photo, with common_doctor_logo as the placeholder.
		mImagerLoader.DisplayImage(doctorList.getYszp(), imageView
			 	, R.drawable.common_doctor_logo,false);  
		
		textView_name = (TextView)findViewById(R.id.d_d_text_name);
		textView_name.setText(StringUtil.handlingEmptyString(doctorList.getYgxm()));
		textView_title = (TextView)findViewById(R.id.d_d_text_title);
		textView_title.setText(StringUtil.handlingEmptyString(doctorList.getYgzc()));
		textView_shanchang = (TextView)findViewById(R.id.d_d_text_shanchang);
		textView_shanchang.setText(StringUtil.handlingEmptyString(doctorList.getYgsc()));
		textView_date = (TextView)findViewById(R.id.d_d_text_date);
		// Set only when sbsj is not the empty string; otherwise the layout's own text for this
		// field remains. The same rule applies to sbdz and bzsfjg below.
		if(!doctorList.getSbsj().equals(""))
		{
			textView_date.setText(StringUtil.handlingEmptyString(doctorList.getSbsj()));
		}
		
		textView_site = (TextView)findViewById(R.id.d_d_text_site);
		if(!doctorList.getSbdz().equals(""))
		{
			textView_site.setText(StringUtil.handlingEmptyString(doctorList.getSbdz()));
		}
		textView_price = (TextView)findViewById(R.id.d_d_text_price);
		if(!doctorList.getBzsfjg().equals(""))
		{
			textView_price.setText(StringUtil.handlingEmptyString(doctorList.getBzsfjg()));
		}
	}

	/**
	 * Required by Qry; this screen starts no query.
	 */
	@Override
	public void doQuery() {
		
	}
	@Override
	public void showSuggestMsg() {
		
	}
	@Override
	public void showResult(int id, Object object) {
		
	}
	
}
