/*
 * Shows the symptom list from the launching intent's "intelligents" extra as a checkbox list,
 * headed by the "name" extra. Taps on rows toggle checkboxes and keep listStr, the chosen symptom
 * ids, in step with isSelected, the per-row checked state that the adapter reads when it draws
 * rows. The submit text joins the ids into a comma-separated symId parameter and runs an LLAsyTask
 * GET request. Its answer comes back through showResult, which opens IntelligentChildActivity when
 * the code is "ok". setTitle and setContent must run after setContentView, since both look up
 * views in that layout.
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

/**
 * 智能导诊一级界面
 */
public class IntelligentItemActivity extends BaseActivity implements
		pagingQry{

	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	
	private ShowProgress showProgress;
	
	private CustomizeToast customizeToast;
	
	/**
	 * Maps row position to checked state. The adapter fills it with false for every row when it is
	 * built, and getView reads it so reused rows show the right box.
	 */
	private HashMap<Integer, Boolean> isSelected;
	
	/**
	 * Ids of the chosen symptoms in tap order, at most three. Removal goes by value, so the first
	 * equal id is the one dropped.
	 */
	private List<String> listStr;
	
	private ListView listView;
	
	private String str = null;
	
	private boolean isBeyond =false;
	
	@Override
	public void initView() {
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("intelligents");
		customizeToast = new CustomizeToast(this);
		isSelected = new HashMap<Integer,Boolean>();
		listStr = new ArrayList<String>();
		setContentView(R.layout.activity_intelligent_item);
		
		setTitle();
		// With no symptom list, the list view gets no adapter or listeners and the submit text
		// never becomes clickable.
		if(commonality.getIntelligents() != null){
			setContent();
		}
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(IntelligentItemActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.INTELLIGENTITEM){
			Commonality com = (Commonality) object;
			// A null result, or one whose code is not "ok", only raises a toast; the list and the
			// selection stay as they were.
			if(com != null && "ok".equals(com.getCode())){
				Intent intent = new Intent(this,IntelligentChildActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("intelligentItems", com);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent,true);
			}else{
				new CustomizeToast(this).SetToastShow("系统异常,你重新链接!");
			}
		}
	}

	@Override
	public void queryMore() {
		
	}

	public class ViewHolder {
		public TextView tv = null;
		public CheckBox cb = null;
	}
	
	/**
	 * 设置头标题
	 */
	private void setTitle(){
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(bundle.get("name")+"");
		title.setVisibility(View.VISIBLE);
		Button button = (Button)findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
					ScreenManager.getScreenManager().goBlackPage();// 返回上一页面
					finish();
			}
		});
	}
	
	/**
	 * 填充数据到前台并且设置监听事件
	 */
	private void setContent(){
		 
		listView = (ListView)findViewById(R.id.i_i_listview);
		listView.setAdapter(new myListAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewHolder vh = (ViewHolder) view.getTag();
				//当需要多选时，加入以下控制
				if(listStr.size()<3){
					vh.cb.toggle();
				}else{
					if(vh.cb.isChecked()){
						vh.cb.toggle();
					}else{
						customizeToast.SetToastShow("您最多只能选择三项症状!");
					}
				}
				// Both records follow the box's state after the toggle, so a refused fourth tap
				// stores false again and adds nothing.
				isSelected.put(position, vh.cb.isChecked());
				if(vh.cb.isChecked()){
					listStr.add(commonality.getIntelligents().get(position).getId());
				}else{
					listStr.remove(commonality.getIntelligents().get(position).getId());
				}
			}
		});
		
		TextView textView = (TextView) findViewById(R.id.i_item_textbtn);
		textView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				if(listStr.size() != 0 ){
					// str starts as null, so the concatenation begins with "null", cut off below
					for (int i = 0; i < listStr.size(); i++) {
						str += listStr.get(i)+",";
				    }
					// Worked example: ids "3" and "7" build "null3,7,", and substring(4, length-1)
					// gives "3,7", dropping the prefix and the trailing comma.
					params.put("symId",str.substring(4,str.length()-1));
					new LLAsyTask(IntelligentItemActivity.this,IntelligentItemActivity.this, true, true)
					.execute(new HttpQry("GET",Static.INTELLIGENTITEM, Static.urlStringIntelligentItem, params));
				}else{
					customizeToast.SetToastShow("您至少选择一项症状!");
				}
				// Reset on both paths so the next submit starts the concatenation afresh.
				str = null;
			}
		});
	}

	//==========================ListView适配器定义=========================
	class myListAdapter extends BaseAdapter {
		
		public myListAdapter() {
			init();
		}
		
		public void init(){//ListView与CheckBox适配初始化
			for (int i = 0; i < commonality.getIntelligents().size(); i++) {
				isSelected.put(i, false);
			}
		}
		@Override
		public int getCount() {//此方法描述自定义数据列表Item的个数
			return commonality.getIntelligents().size();
		}
		@Override
		public Object getItem(int position) {//此方法描述自定义数据
			return commonality.getIntelligents().get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new holder is built on each call and set as the row's tag; the item click listener
			// reads that tag to reach the row's CheckBox.
			ViewHolder vh = null;
			if(null == vh) {
				vh = new ViewHolder();
				if (convertView == null) {
					convertView = View.inflate(IntelligentItemActivity.this,
							R.layout.listitem_checkbox, null);
				}
				vh.tv = (TextView) convertView.findViewById(R.id.i_listcheck_txt);//将自定义数据中的文本框取出
				vh.cb = (CheckBox) convertView.findViewById(R.id.listitem_cb);//将自定义Item布局中的CheckBox取出
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv.setText(commonality.getIntelligents().get(position).getSymptom());//将每一个文本条填充进去
			// Unboxing the map value needs init to have put an entry for this position.
			vh.cb.setChecked(isSelected.get(position));
			return convertView;
		}
	}
}
