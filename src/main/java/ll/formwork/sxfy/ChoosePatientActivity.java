/*
 * Lets the user pick one patient from the "patient" extra and carries that choice on to
 * OrderNewsActivity. initListView builds an Item per patient name with the first one checked, and
 * tag records the checked index. Row taps move the check and refresh the list through initAdapter.
 * The next button forwards five strings from the incoming bundle together with the patient at tag.
 * The add button opens AddPatientActivity while fewer than three items exist; when a started page
 * returns with Static.isUpdate set, the patient list is queried again and showResult rebuilds the
 * list.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class ChoosePatientActivity extends BaseActivity implements pagingQry {

	private Intent intent;
	private Button addpatient;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Parallel to commonality.getPatients(): item i names patient i, which is why tag can index
	 * both.
	 */
	private List<Item> list;// 数据源
	/**
	 * Index of the checked patient; reset to 0 whenever the list is rebuilt and read by the next
	 * button.
	 */
	private int tag = 0;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	private Bundle bundle;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		
		customizeToast = new CustomizeToast(this);
		setContentView(R.layout.activity_choose_patient);
		intent = this.getIntent();
		bundle = intent.getExtras();
		// The launching intent must carry a Commonality under "patient"; the bundle is kept
		// because the next button copies further keys from it.
		commonality = (Commonality)bundle.get("patient");// 就诊人相关信息
		setTitle();
		initListView(commonality);
		setNextListener();
		addpatient();
		
	}
	
	/**
	 * 设置标题
	 */
	private void setTitle() {
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.choose_patient));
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
	 * 初始化控件
	 */
	private void initListView(Commonality commonality) {
		
		lv = (ListView) this.findViewById(R.id.patient_listView);
		// 给listView的每个item设置监听器
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 当点击某个item时，把list中的每一个item的选中属性设为false
				for (int i = 0; i < list.size(); i++) {
					Item item = list.get(i);
					item.checked = false;
				}

				Item item = list.get(position);// 获得本次点击的item
				tag = position;
				item.checked = true;// 设置为已点击
				initAdapter();
			}
		});

		// 初始化数据
		list = new ArrayList<Item>();
		// 默认选中第一个就诊人
		tag = 0;
		// With no patient list the items stay empty and tag stays 0; the next button then shows a
		// toast instead of proceeding.
		if(commonality.getPatients() != null){
			int numPatients = commonality.getPatients().size();
			for (int i = 0; i < numPatients; i++) {
				if (i == 0) {
					list.add(new Item(commonality.getPatients().get(i).getHzmc() , true));
				} else {
					list.add(new Item(commonality.getPatients().get(i).getHzmc() , false));
				}
	
			}
		}
		
		initAdapter();

	}
	
	private void setNextListener(){
		
		Button choose_next_btn = (Button)findViewById(R.id.choose_next_btn);
		choose_next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(commonality.getPatients() != null){
					
					Intent intent_ = new Intent(ChoosePatientActivity.this,OrderNewsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("kbbm", bundle.getString("kbbm"));
					mBundle.putString("yslsh", bundle.getString("yslsh"));
					mBundle.putString("pblsh", bundle.getString("pblsh"));
					mBundle.putString("doctor", bundle.getString("doctor"));
					mBundle.putString("price", bundle.getString("price"));
					// Passes the patient object at the checked index, not just its name.
					mBundle.putSerializable("patientItem", commonality.getPatients().get(tag));  
					intent_.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(ChoosePatientActivity.this, intent_, true);
				
				} else{
					customizeToast.SetToastShow("请先添加就诊人!");
				}
				
			}
		});
		
	}

	// 里面需要填充一个list集合
	public void initAdapter() {
		
		// Only the first call creates and attaches the adapter; later calls just notify it,
		// because it reads list directly.
		if (adapter == null) {
			// 若adapter为空，new一个新的
			adapter = new MyAdapter();
			lv.setAdapter(adapter);// listView对象设置adapter
		} else {
			// 通知adapter刷新
			adapter.notifyDataSetChanged();
		}

	}
	
	private void addpatient(){
		
		addpatient = (Button)findViewById(R.id.addpatient);
		addpatient.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The limit counts list items, so with three patients already listed the add page
				// is not opened.
				if(list.size() < 3){
					Intent intent = new Intent(ChoosePatientActivity.this,AddPatientActivity.class);
					ScreenManager.getScreenManager().StartPage(ChoosePatientActivity.this, intent, true);
				} else{
					customizeToast.SetToastShow("最多只能添加三个就诊人!");
				}
			}
		});
		
	}
	
	// 继承BaseAdapter的，需要重写的函数
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Item getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(ChoosePatientActivity.this,
						R.layout.listview_patient_item, null);
				// 先找到控件
				vh.tv = (TextView) convertView.findViewById(R.id.item_patientname);
				vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// 然后再给控件赋值
			Item item = getItem(position);
			vh.tv.setText(item.name);
			// Set on every bind so a recycled row does not keep the previous row's check state.
			vh.cb.setChecked(item.checked);
			return convertView;
		}
	}
	

	// 用来装载listItem里面的控件的对象
	public class ViewHolder {
		public TextView tv = null;
		public CheckBox cb = null;
	}

	// 代表listView中的每个item
	class Item {
		public String name;
		public boolean checked = false;// 是否选中

		public Item(String name,boolean checked) {
			this.name = name;
			this.checked = checked;
		}
	}
	
	@Override
	public void showResult(int requestCode, Object result) {

		// Only the patient-list reply is handled; it is cast to Commonality and the whole list is
		// rebuilt, with the first patient checked again.
		if (requestCode == Static.ChOOSE) {// 就医人列表查询
			commonality = (Commonality) result;
			initListView(commonality);
		}
		
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void queryMore() {
				
	}

	@Override
	public void showSuggestMsg() {
		
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ChoosePatientActivity.this);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		// The flag is cleared before querying, so later returns re-query only if something sets it
		// again.
		if(Static.isUpdate){
			Static.isUpdate = false;
			Map<String, Object> queryParams = new HashMap<String, Object>();
			queryParams.put("yhlsh", Static.logID);
			// The request carries Static.ChOOSE, which is the code showResult matches, with the
			// user id from Static.logID as yhlsh.
			new LLAsyTask(this, this, true, true).execute(new HttpQry(
					"GET", Static.ChOOSE, Static.urlStringChoose, queryParams));
		}
		
	}

}
