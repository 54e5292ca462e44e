/*
 * Shows saved medication reminders from the local REMIND table in a grid. selectSqlite reads the
 * rows through DatabaseHelper.getdata and keeps the row maps in lsit and their count in listSize.
 * It then either binds them to gridViewAdapter or shows the empty-state layout. It runs from
 * initView and again in onResume, so returning from the add or edit pages refreshes the grid.
 * Tapping a row passes its columns to EditPharmacyActivity as string extras, and the add button
 * opens AddPharmacyActivity only while fewer than five reminders exist.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.db.DatabaseHelper;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.wight.CustomizeToast;

/**
 * 	服药提醒模式
 * Lists medication reminders stored in the local REMIND table, capped at five entries.
 * */
public class PharmacyActivity extends BaseActivity implements pagingQry {
	private GridView gridView;
	private RelativeLayout p_relativelayout;

	private TextView textView_user;
	private TextView textView_name;
	private TextView textView_number;
	private ImageView imageView;
	private CustomizeToast customizeToast;
	/**
	 * Row count from the latest selectSqlite call; the add button reads it to enforce the
	 * five-reminder cap.
	 */
	private int listSize = 0;
	private DatabaseHelper ds;
	/**
	 * Row maps from the latest query. The grid click listener reads this field at click time, so
	 * it indexes the most recent result.
	 */
	private List<Map> lsit;

	@Override
	public void initView() {
		setContentView(R.layout.activity_pharmacy);
		// setTitle must run before selectSqlite, because setTitle assigns p_relativelayout and
		// selectSqlite changes that layout's visibility.
		setTitle();
		// db
		ds = new DatabaseHelper(this);
		selectSqlite();

		customizeToast = new CustomizeToast(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//返回本页面刷新数据
		selectSqlite();
	}
	
	private void selectSqlite() {

		Map<String, Object> params1 = new LinkedHashMap<String, Object>();

		Map<String, Object> params2 = new LinkedHashMap<String, Object>();
		// The keys put into params2 are the ten REMIND column names that the click listener and
		// the adapter later read back from each row map.
		params2.put("keyid", null);
		params2.put("r_user", null);
		params2.put("r_name", null);
		params2.put("r_day", null);
		params2.put("r_number", null);
		params2.put("r_time1", null);
		params2.put("r_time2", null);
		params2.put("r_time3", null);
		params2.put("r_date", null);
		params2.put("r_bell", null);

		lsit = ds.getdata("REMIND", params1, params2);
		
		listSize = lsit.size();
		
		gridView = (GridView) findViewById(R.id.p_gridview);

		if (listSize > 0) {
			
			gridView.setAdapter(new gridViewAdapter(lsit));
			gridView.setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				// 点击事件
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(PharmacyActivity.this,
							EditPharmacyActivity.class);
					// Each value is joined to "" to make it a String extra, so a missing column
					// reaches the edit page as the text "null".
					intent.putExtra("keyid", "" + lsit.get(position).get("keyid"));
					intent.putExtra("r_user",
							"" + lsit.get(position).get("r_user"));
					intent.putExtra("r_name",
							"" + lsit.get(position).get("r_name"));
					intent.putExtra("r_day", "" + lsit.get(position).get("r_day"));
					intent.putExtra("r_number",
							"" + lsit.get(position).get("r_number"));
					intent.putExtra("r_time1",
							"" + lsit.get(position).get("r_time1"));
					intent.putExtra("r_time2",
							"" + lsit.get(position).get("r_time2"));
					intent.putExtra("r_time3",
							"" + lsit.get(position).get("r_time3"));
					intent.putExtra("r_date", "" + lsit.get(position).get("r_date"));
					intent.putExtra("r_bell", "" + lsit.get(position).get("r_bell"));

					ScreenManager.getScreenManager().StartPage(
							PharmacyActivity.this, intent, true);
				}
			});
			
			// With rows present, the empty-state layout is hidden; with none, the grid is hidden
			// and that layout is shown.
			p_relativelayout.setVisibility(View.GONE);
			
		} else {
			gridView.setVisibility(View.GONE);
		    p_relativelayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 自定义适配器
	 * */
	class gridViewAdapter extends BaseAdapter {
		private List<Map> mList;

		public gridViewAdapter(List<Map> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The child views are kept in activity fields, not per row, so they are found again in
			// the row being bound, whether it is inflated or recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(PharmacyActivity.this)
						.inflate(R.layout.p_gridview_item, null);
			} else {
				convertView.setTag(position);
			}
			textView_user = (TextView) convertView
					.findViewById(R.id.p_user);
			textView_name = (TextView) convertView
					.findViewById(R.id.p_name);
			textView_number = (TextView) convertView
					.findViewById(R.id.p_number);
			imageView = (ImageView) convertView
					.findViewById(R.id.add_img_bell);
			
			textView_user.setText("" + mList.get(position).get("r_user"));
			textView_name.setText("" + mList.get(position).get("r_name"));
			// An r_day of "1" reads as daily, so r_number 3 gives 每天3次. Any other r_day, such as 2
			// with r_number 1, gives 每2天1次.
			if (mList.get(position).get("r_day").equals("1")) {
				textView_number.setText("每天" + mList.get(position).get("r_number")
						+ "次");
			} else {
				textView_number
						.setText("每" + mList.get(position).get("r_day") + "天"
								+ mList.get(position).get("r_number") + "次");
			}
			// r_bell is compared as the string "true". A match picks the coloured bell, and any
			// other value picks the grey one.
			if (mList.get(position).get("r_bell").equals("true")) {
				imageView.setImageResource(R.drawable.bell);
			} else {
				imageView.setImageResource(R.drawable.bell_gray);
			}
			return convertView;
		}
	}

	private void setTitle() {
		TextView tv_name = (TextView) findViewById(R.id.item2);
		tv_name.setText(getResources().getString(R.string.home_pharmacy));
		tv_name.setVisibility(View.VISIBLE);
		Button back = (Button) findViewById(R.id.item1);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		Button add = (Button) findViewById(R.id.item3);

		add.setVisibility(View.VISIBLE);
		add.setBackgroundResource(R.drawable.med_top_add);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With four reminders stored, the add page opens; with five, listSize is 5 and
				// only a toast is shown.
				if (listSize < 5) {
					Intent intent = new Intent(PharmacyActivity.this,
							AddPharmacyActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PharmacyActivity.this, intent, true);
					
				} else {
					customizeToast.SetToastShow("服药提醒最多只能添加5条提醒!");
				}
			}
		});

		p_relativelayout = (RelativeLayout) findViewById(R.id.p_relativelayout);
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void showResult(int type, Object obj) {
	}

	@Override
	public void queryMore() {
	}
}
