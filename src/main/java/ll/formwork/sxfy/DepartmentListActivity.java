/*
 * Shows the departments passed in by the previous screen and offers a doctor-name search. Tapping
 * a department sends a kblsh request, and the search button sends a ysmc request. Both go through
 * LLAsyTask, with this activity as the callback. showResult routes each answer by its request id.
 * A department answer opens DoctorListActivity. A search answer swaps the department list for a
 * panel of matching doctors, and each of those doctors opens DoctorDetailActivity. The fields
 * name, layout and listView are set during setup or a search and are read again when the answer
 * arrives.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class DepartmentListActivity extends BaseActivity implements pagingQry
{
	
	private Intent intent;
	private Bundle bundle;
	/**
	 * Department list received under "departmentlist". DepartmentAdapter and the item click
	 * handler both index into its getDepartmentLists().
	 */
	private Commonality commonality;
	private ListView listView;
	private CustomizeToast customizeToast;
	private EditText editText;
	private ShowProgress showProgress;
	private ImageView imageView_head;
	/**
	 * DepartmentAdapter_G.getView writes these, so they hold the views of whichever search row was
	 * built most recently.
	 */
	private TextView textView_name, textView_title, textView_info;
	private LinearLayout layout;
	/**
	 * Last trimmed search text. It is kept so the not-found toast in showResult can quote what was
	 * searched.
	 */
	private String name;
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_departmen_list);
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("departmentlist");
		customizeToast = new CustomizeToast(this);
		setTitle();
		// Without a department list, the search bar, list and click handlers are never set up,
		// leaving only the title bar.
		if(commonality.getDepartmentLists()!=null)
		{
			setContent();
		}
	}
	
	private void setTitle()
	{
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setText("医生介绍");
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
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.d_l_R_layout);
		layout = (LinearLayout)findViewById(R.id.d_l_layout);
		relativeLayout.setVisibility(View.VISIBLE);
		editText = (EditText)findViewById(R.id.d_l_edittext_input);
		Button imageView_search = (Button)findViewById(R.id.d_l_btn_search);
		imageView_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				name = editText.getText().toString().trim();
				// Input that is empty after trimming, such as only spaces, shows a prompt and
				// sends no request.
				if(name.equals(""))
				{
					customizeToast.SetToastShow("请输入医生姓名!");
				}else 
				{
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("ysmc", name);
					// The id SEARCHDOCTOR is what lets showResult tell this answer apart from a
					// department click, since both return to the same callback.
					new LLAsyTask(DepartmentListActivity.this, DepartmentListActivity.this,
							true, true).execute(new HttpQry("GET", Static.SEARCHDOCTOR,
									Static.urlStringDoctorSearch,params));
				}
			}
		});
		listView = (ListView)findViewById(R.id.d_l_listview);
		listView.setAdapter(new DepartmentAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Map<String, Object> params = new HashMap<String, Object>();
				// The clicked position indexes the same list the adapter draws, so tapping row 3
				// sends the kblsh of department 3.
				params.put("kblsh", commonality.getDepartmentLists().get(position).getKblsh());
				new LLAsyTask(DepartmentListActivity.this, DepartmentListActivity.this,
						true, true).execute(new HttpQry("GET", Static.DOCTOR1,
								Static.urlStringDoctortList, params));
			}
			
		});
	}
	
	class DepartmentAdapter extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return commonality.getDepartmentLists().size();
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
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Every call inflates a new row; convertView is not reused. The position is stored as
			// the row's tag.
			View view = View.inflate(DepartmentListActivity.this, R.layout.department_groups, null);
			TextView tv = (TextView) view.findViewById(R.id.department_group_txt);
			tv.setText(commonality.getDepartmentLists().get(position).getKbmc());
			view.setTag(position);
			return view;
		}
		
	}
	/**
	 * Required by pagingQry; nothing is queried here.
	 */
	@Override
	public void doQuery() {
		
	}
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(DepartmentListActivity.this,
				getResources().getString(R.string.loading));
		// Posting through handler makes the display run as a queued task on that handler's thread
		// rather than inside this call.
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(DepartmentListActivity.this);
			}
		});
		
	}
	@Override
	public void showResult(int id, Object object) {
		// Only an "ok" code moves on to the doctor list; any other code leaves this screen as it
		// is, with no message.
		if(id == Static.DOCTOR1)
		{
			Commonality commonality = (Commonality)object;
			if("ok".equals(commonality.getCode()))
			{
				Intent intent = new Intent(this,DoctorListActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("doctorLists", commonality);
				intent.putExtras(mBundle);
	    		ScreenManager.getScreenManager().StartPage(DepartmentListActivity.this, intent, true);
			}
		}
		if(id == Static.SEARCHDOCTOR)
		{
			Commonality commonality_search = (Commonality)object;
			// Success needs both an "ok" code and a non-null doctor list. The department list is
			// then hidden and the results panel is shown.
			if("ok".equals(commonality_search.getCode())&&commonality_search.getDoctorLists()!=null)
			{
				listView.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				setSearchDoctor(commonality_search);
			}else 
			{
				// On failure the toast quotes the searched name, and the department list is
				// restored. A failed search after a successful one therefore hides the earlier
				// results.
				customizeToast.SetToastShow("没有"+name+"医生");
				listView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void setSearchDoctor(Commonality commonality_search)
	{
		// This is a second, local ListView, separate from the department listView field. Each
		// search sets a new adapter, replacing any earlier results.
		ListView listView = (ListView)findViewById(R.id.d_l_listview_g);
		listView.setAdapter(new DepartmentAdapter_G(commonality_search));
	}
	
	class DepartmentAdapter_G extends BaseAdapter
	{
		
		public Commonality commonality_search ;
		public DepartmentAdapter_G(Commonality commonality_search)
		{
			this.commonality_search = commonality_search;
		}
		
		@Override
		public int getCount()
		{
			return commonality_search.getDoctorLists().size();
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
			View view = View.inflate(DepartmentListActivity.this, R.layout.doctor_list_item, null);
			imageView_head = (ImageView)view.findViewById(R.id.d_l_img_head);
			textView_name = (TextView)view.findViewById(R.id.d_l_text_name);
			textView_title = (TextView)view.findViewById(R.id.d_l_text_title);
			textView_info = (TextView)view.findViewById(R.id.d_l_text_info);
			textView_name.setText(commonality_search.getDoctorLists().get(position).getYgxm());
			textView_title.setText(commonality_search.getDoctorLists().get(position).getYgzc());
			textView_info.setText(commonality_search.getDoctorLists().get(position).getYgsc());
			
			// Loads the doctor's photo into the row, with andr_blank_banner as the placeholder.
			mImagerLoader.DisplayImage(commonality_search.getDoctorLists().get(position).getYszp(),imageView_head
				 	, R.drawable.andr_blank_banner,false);  
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DepartmentListActivity.this,DoctorDetailActivity.class);
					Bundle mBundle = new Bundle();
					// position is final, so each row's listener opens the doctor that row was
					// built for.
					mBundle.putSerializable("doctorList", commonality_search.getDoctorLists().get(position));
					intent.putExtras(mBundle);
		    		ScreenManager.getScreenManager().StartPage(DepartmentListActivity.this, intent, true);
				}
			});
			view.setTag(position);
			return view;
		}
		
	}
	/**
	 * Required by pagingQry; there is no further page to load.
	 */
	@Override
	public void queryMore() {
		
	}
}
