/*
 * Builds an appointment grid from the "worktime" extra: a date label for each work-time day, plus
 * a morning row and an afternoon row of doctor buttons for that day. Clicking a doctor button
 * stores the doctor name, the date and the doctor's yslsh in fields. It then sends a PRICE GET
 * query with yslsh, pssblx (1 for morning, 2 for afternoon) and jtrq. showResult opens
 * TimeBucketActivity with the reply, those stored fields and kbbm/kbmc from the incoming bundle.
 * So a button click must come before its reply.
 */
package ll.formwork.sxfy;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WorkTime;
import ll.formwork.mvc.model.WorkTimeItem;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class DAppointmentActivity extends BaseActivity implements pagingQry {

	private Intent intent;
	private Commonality commonality;
	private Bundle bundle;
	private LinearLayout layout_date;
	private LinearLayout layout_up;
	private LinearLayout layout_down;
	/**
	 * Just before each button's tag is read, groupIndex and childIndex are set to the loop's i and
	 * j. The tag therefore comes from the same work-time item as the button's label.
	 */
	private int groupIndex,childIndex;
	private ShowProgress showProgress;
	/**
	 * doctor, date and yslsh hold the selection from the most recent button click. showResult
	 * reads them when the PRICE reply arrives.
	 */
	private String date,doctor,yslsh;

	private String date_Replace;
	private TextView textView_up,textView_down;

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_dappointment);
		intent = getIntent();
		bundle = intent.getExtras();
		// When "worktime" is absent, only the title bar is set up and the grid stays empty.
		commonality = (Commonality) bundle.get("worktime");
		setTitle();
		if (commonality != null) {
			setContent();
		}
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.choice));
		
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	/**
	 * Fills three parallel containers. layout_date gets one label per day, and layout_up and
	 * layout_down each get one inflated row per day, so day i sits at position i in all three.
	 */
	private void setContent(){
		textView_up = (TextView) findViewById(R.id.d_l_text_up);
		textView_down = (TextView) findViewById(R.id.d_l_text_down);
		// The morning and afternoon headers come from the first day only. An empty work-time list
		// makes get(0) throw IndexOutOfBoundsException.
		textView_up.setText(commonality.getWorkTime().get(0).getSwrq());
		textView_down.setText(commonality.getWorkTime().get(0).getXwrq());
		layout_date = (LinearLayout) findViewById(R.id.d_h_layout_date);
		layout_up = (LinearLayout) findViewById(R.id.d_h_layout_up);
		layout_down = (LinearLayout) findViewById(R.id.d_h_layout_down);
		int size = commonality.getWorkTime().size();
		for (int i = 0; i < size; i++) {
			// Fresh row layouts are inflated for every day, so each day's buttons land in their
			// own morning and afternoon rows.
			LinearLayout layout_inflater_date = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.textview_item, null);
			LinearLayout layout_inflater_up = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_item, null);
			LinearLayout layout_inflater_down = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_item, null);
			
			// Declared final so the click handlers below can read it; its text, this day's
			// getJtrqStr value, is sent as jtrq.
			final TextView textView = (TextView) layout_inflater_date.findViewById(R.id.textview);
			textView.setText(commonality.getWorkTime().get(i).getJtrqStr());//获取时间
			
			textView.setTag(i);
			layout_date.addView(layout_inflater_date);

			int siezChild = commonality.getWorkTime().get(i).getWorkTimeItems().size();
			for (int j = 0; j < siezChild; j++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each doctor button gets a 30-pixel top margin. The blank buttons in the last
				// branch use plain params without it.
				lp.setMargins(0, 30, 0, 0);
				
				groupIndex=i;
				childIndex=j;
				// pssblx decides where a doctor appears. "0" adds a button to both rows, "1" only
				// to the morning row and "2" only to the afternoon row. Any other value adds blank
				// buttons to both rows. For example, a "0" item for one doctor yields two buttons,
				// which query with pssblx 1 and 2 respectively.
				if("0".equals(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getPssblx())){
					// This local layout_up shadows the field. It is the button container inside
					// this day's inflated row, while the field is the outer column that receives
					// the whole row after the inner loop.
					LinearLayout layout_up = (LinearLayout) layout_inflater_up.findViewById(R.id.layout_list_item);
					
				    final Button button_up = new Button(this);
					button_up.setBackgroundResource(R.color.blue_button);
					button_up.setTextColor(getResources().getColor(R.color.white));
					button_up.setLayoutParams(lp);
					button_up.setText(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getYsxm());
					//获取对应的医生流水号yslsh
					button_up.setTag(commonality.getWorkTime().get(groupIndex).getWorkTimeItems().get(childIndex).getYslsh());
					button_up.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The selection is written to the shared fields before the query is
							// sent, so showResult can pass it on.
							doctor = (String) button_up.getText();
							date = (String) textView.getText();
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("yslsh", button_up.getTag());
							yslsh = button_up.getTag()+"";
							
							// The pssblx sent is fixed by the row the button sits in (1 for
							// morning, 2 for afternoon), not copied from the item's own pssblx
							// string.
							params.put("pssblx", 1);//1 上午
							params.put("jtrq", date);
							new LLAsyTask(DAppointmentActivity.this, DAppointmentActivity.this, true, true).execute(new HttpQry("GET", Static.PRICE, Static.urlStringPrice, params));
						}
					});
					layout_up.addView(button_up);
					
					// The same doctor also gets an afternoon button, tagged with the same yslsh.
					LinearLayout layout_down = (LinearLayout) layout_inflater_down.findViewById(R.id.layout_list_item);
					
					final Button button_down = new Button(this);
					button_down.setBackgroundResource(R.color.blue_button);
					button_down.setTextColor(getResources().getColor(R.color.white));
					button_down.setLayoutParams(lp);
					button_down.setText(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getYsxm());
					//获取对应的医生流水号yslsh
					button_down.setTag(commonality.getWorkTime().get(groupIndex).getWorkTimeItems().get(childIndex).getYslsh());
					button_down.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							doctor = (String) button_down.getText();
							date = (String) textView.getText();
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("yslsh", button_down.getTag());
							yslsh = button_down.getTag()+"";
							params.put("pssblx", 2);//2 下午
							params.put("jtrq", date);
							new LLAsyTask(DAppointmentActivity.this, DAppointmentActivity.this, true, true).execute(new HttpQry("GET", Static.PRICE, Static.urlStringPrice, params));
						}
					});
					
					layout_down.addView(button_down);
				}
				else if("1".equals(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getPssblx())){
					LinearLayout layout_up = (LinearLayout) layout_inflater_up.findViewById(R.id.layout_list_item);
					
					final Button button_up = new Button(this);
					button_up.setBackgroundResource(R.color.blue_button);
					button_up.setTextColor(getResources().getColor(R.color.white));
					button_up.setLayoutParams(lp);
					button_up.setText(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getYsxm());
					//获取对应的医生流水号yslsh
					button_up.setTag(commonality.getWorkTime().get(groupIndex).getWorkTimeItems().get(childIndex).getYslsh());
					button_up.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							doctor = (String) button_up.getText();
							date = (String) textView.getText();
							Map<String, Object> params = new HashMap<String, Object>();
							
							params.put("yslsh", button_up.getTag());
							yslsh = button_up.getTag()+"";
							
							params.put("pssblx", 1);
							params.put("jtrq", date);
							new LLAsyTask(DAppointmentActivity.this, DAppointmentActivity.this, true, true).execute(new HttpQry("GET", Static.PRICE, Static.urlStringPrice, params));
						}
					});
					layout_up.addView(button_up);
					
				}
				else if("2".equals(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getPssblx())){
					// An afternoon-only item adds just this button; this day's morning row gets
					// nothing for it.
					LinearLayout layout_down = (LinearLayout) layout_inflater_down.findViewById(R.id.layout_list_item);
					
					final Button button_down = new Button(this);
					button_down.setBackgroundResource(R.color.blue_button);
					button_down.setTextColor(getResources().getColor(R.color.white));
					button_down.setLayoutParams(lp);
					button_down.setText(commonality.getWorkTime().get(i).getWorkTimeItems().get(j).getYsxm());
					//获取对应的医生流水号yslsh
					button_down.setTag(commonality.getWorkTime().get(groupIndex).getWorkTimeItems().get(childIndex).getYslsh());
					button_down.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							doctor = (String) button_down.getText();
							date = (String) textView.getText();
							Map<String, Object> params = new HashMap<String, Object>();
							
							params.put("yslsh", button_down.getTag());
							yslsh = button_down.getTag()+"";
							
							params.put("pssblx", 2);
							params.put("jtrq", date);
							new LLAsyTask(DAppointmentActivity.this, DAppointmentActivity.this, true, true).execute(new HttpQry("GET", Static.PRICE, Static.urlStringPrice, params));
						}
					});
					layout_down.addView(button_down);
					
				}
				else{
					// For an unrecognised pssblx, a button is still added to each row, but it has
					// no text, tag, margin or click handler.
					LinearLayout layout_up = (LinearLayout) layout_inflater_up.findViewById(R.id.layout_list_item);
					final Button button_up = new Button(this);
					button_up.setBackgroundResource(R.color.blue_button);
					button_up.setTextColor(getResources().getColor(R.color.white));
					button_up.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					layout_up.addView(button_up);
					
					
					LinearLayout layout_down = (LinearLayout) layout_inflater_down.findViewById(R.id.layout_list_item);
					final Button button_down = new Button(this);
					button_down.setBackgroundResource(R.color.blue_button);
					button_down.setTextColor(getResources().getColor(R.color.white));
					button_down.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					layout_down.addView(button_down);
					
				}
			}
			// Both rows are attached only after all of this day's buttons are in them.
			layout_up.addView(layout_inflater_up);
			layout_down.addView(layout_inflater_down);
		}
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DAppointmentActivity.this);
			}
		});
	}

	@Override
	public void showResult(int queryID, Object object) {
		// Only the PRICE reply is handled; replies with any other query id are ignored.
		if (queryID == Static.PRICE) {
			Commonality commonality = (Commonality) object;
			Intent intent_ = new Intent(this, TimeBucketActivity.class);
			Bundle mBundle = new Bundle();
			// A null reply still opens the confirmation screen, only without the "doctortime" entry.
			if (commonality != null) {
				mBundle.putSerializable("doctortime", commonality);
			}
			
			//科室编码、名称、医生流水号、医生和具体时间
			mBundle.putString("kbbm", bundle.getString("kbbm"));
			mBundle.putString("kbmc", bundle.getString("kbmc"));
			
			// yslsh, doctor and date come from the button click that triggered this reply.
			mBundle.putString("yslsh", yslsh);
			
			mBundle.putString("doctor", doctor);
			mBundle.putString("date", date);
			
			intent_.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent_, true);
		}
	}

	@Override
	public void queryMore() {
		
	}
	
}
