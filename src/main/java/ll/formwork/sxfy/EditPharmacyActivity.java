/*
 * Shows one stored medication reminder, passed in as string extras on the starting intent, first
 * read-only and then editable after the header's right button is pressed. Editing uses two
 * full-screen popups built once in initView: one picks a repeat interval of 1 to 7 into
 * textView_day, and one sets 1 to 3 daily times, where the visibility of its rows decides the
 * count written into textView_time. Date and time pickers are reached by posting a message to
 * saleHandler, which opens managed dialogs seeded from the shared mYear to mMinute fields. A
 * second press of that button reads every value back from the views and updates the REMIND row
 * matched by the keyid extra, while the delete link removes the row that matches the original
 * extras. initView must set intent before setContent reads it, and must set which before initRadio
 * marks its starting option.
 */
package ll.formwork.sxfy;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import ll.formwork.db.DatabaseHelper;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.util.SlipButton1;
import ll.formwork.wight.CustomizeToast;

/**
 * The four pagingQry methods at the end have empty bodies, so this screen takes part in that
 * interface in name only.
 */
public class EditPharmacyActivity extends BaseActivity implements pagingQry{
	private LinearLayout edit_layout1;
	private LinearLayout edit_layout2;
	/**
	 * Its label and click action switch with isUpdate: the first press enters edit mode and the
	 * second press saves and closes.
	 */
	private Button button3;
	/**
	 * textView_time holds the daily count as a bare digit, which the save step parses, while
	 * edit_text_chongfu and edit_text_cishu show readable summaries of the interval and the count.
	 */
	private TextView edit_text_c,edit_text_d,edit_text_chongfu,edit_text_cishu,textView_time;
	/**
	 * add_relativelayout is the first time row of the time popup and is never hidden;
	 * add_relativelayout1 and add_relativelayout2 are rows two and three, and the handlers read
	 * their visibility as the count.
	 */
	private RelativeLayout edit_relativelayout_day,add_relativelayout,add_relativelayout1,add_relativelayout2;
	private RelativeLayout edit_relativelayout_time;
	private RelativeLayout edit_relativelayout_slipbutton;
	private EditText editText_name,editText_medicine;
	/**
	 * edit_textview1 to edit_textview3 belong to the time popup, and their text is exactly what
	 * the save step writes to r_time1 to r_time3.
	 */
	private TextView edit_textview_delete,edit_textview1,edit_textview2,edit_textview3,textView_date,textView_queding,textView_quxiao;
	/**
	 * textView_day holds the interval as digits; it starts from r_day, the interval popup's
	 * confirm overwrites it, and the save step reads it.
	 */
	private TextView edit_textview_number,textView_day;
	private CustomizeToast customizeToast;
	private ImageView time_delete_img,time_add_img;
	private LinearLayout edit_layout_time;
	/**
	 * popupWindowDialog is the interval chooser and popupWindowDialog1 is the time editor; both
	 * are created once and only shown again afterwards.
	 */
	private PopupWindow popupWindowDialog,popupWindowDialog1;
	private ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7;
	private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7;
	private SlipButton1 sb = null; 
	private Intent intent;
	/**
	 * This is the interval option currently marked in the popup, from 1 to 7; a tap sets it at
	 * once, but it reaches textView_day only on confirm.
	 */
	private int which = 1;
	/**
	 * This selects which time row, 1 to 3, the next time-picker result goes to; with 0,
	 * updateTimeDisplay changes nothing.
	 */
	private int thatOne = 0;
	/**
	 * False means view mode and true means edit mode; the date field opens its picker only while
	 * this is true.
	 */
	private boolean isUpdate = false;
	private Drawable img_off;
	private DatabaseHelper ds;
	/**
	 * The date listener, updateDisplay and onPrepareDialog all share these fields. They start at
	 * today, not at the stored r_date, and mMonth is zero-based as Calendar returns it.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
     * All three time rows share one hour and minute, so the picker opens at the last chosen time
     * rather than at the text of the row being edited.
     */
    private int mHour;
    private int mMinute;

    /**
     * The SHOW_ codes are handler message types and the _ID codes are showDialog ids; saleHandler
     * maps each message type to its dialog id.
     */
    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;
    private static final int SHOW_TIMEPICK = 2;
    private static final int TIME_DIALOG_ID = 3;
    
	/**
	 * Every view is read from the intent extras here. A missing or non-numeric r_day makes
	 * parseInt throw, so this screen depends on that extra being present.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_editpharmacy);
		intent=getIntent();
		ds = new DatabaseHelper(this);
		// The pickers start at the current date and time, because nothing parses the stored date
		// or times back into these fields.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		customizeToast = new CustomizeToast(this);
		img_off = getResources().getDrawable(R.drawable.pen);
		// setCompoundDrawables draws a drawable with its own bounds, so without this line the pen
		// icon shown in edit mode would have zero size and not appear.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		setContent();
		setTitle();
		// Both popups are built once here and kept; later openings only show them again, so the
		// selection state inside them survives between openings. They start from the stored values.
		which = Integer.parseInt(intent.getStringExtra("r_day"));
		this.initRadio();
		this.initAddTime();
	}
	
	/**
	 * item1 leaves without saving anything, and item3 becomes the edit and confirm toggle.
	 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.home_editpharmacy));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				EditPharmacyActivity.this.finish();
			}
		});
		button3 = (Button) findViewById(R.id.item3);
		button3.setVisibility(View.VISIBLE);
		button3.setText("编辑");
		button3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On the first press, the read-only time list is hidden and the clickable
				// interval, time, bell and delete rows are shown. The summaries are built from the
				// extras, so for example r_day "3" gives "每3天 " and r_day "1" gives "每 天 ".
				if (!isUpdate) {
					button3.setText("确认");
					editText_name.setEnabled(true);
					editText_medicine.setEnabled(true);
					edit_layout_time.setVisibility(View.GONE);
					edit_relativelayout_day.setVisibility(View.VISIBLE);
					edit_relativelayout_time.setVisibility(View.VISIBLE);
					textView_date.setCompoundDrawables(null, null, img_off, null);
					edit_relativelayout_slipbutton.setVisibility(View.VISIBLE);
					edit_textview_delete.setVisibility(View.VISIBLE);
					isUpdate = true;
					if (intent.getStringExtra("r_day").equals("1")) {
						edit_text_chongfu.setText("每 天 ");
					}else {
						edit_text_chongfu.setText("每"+intent.getStringExtra("r_day")+"天 ");
					}
					// For example, r_number "2" makes this summary "2 次  ".
					edit_text_cishu.setText(intent.getStringExtra("r_number")+" 次  ");
				}else {
					// Row values come from the views, not from the intent, so any field the user
					// did not touch is written back unchanged. Times beyond the count are left empty.
					int number = Integer.parseInt(textView_time.getText().toString().trim());
					Map<String,Object> updateRow=new LinkedHashMap<String,Object>();
					updateRow.put("r_user", editText_name.getText().toString().trim());
					updateRow.put("r_name", editText_medicine.getText().toString().trim());
					updateRow.put("r_day", textView_day.getText().toString().trim());
					updateRow.put("r_number", textView_time.getText().toString().trim());
					updateRow.put("r_time1", edit_textview1.getText().toString().trim());
					updateRow.put("r_time2", number > 1 ? edit_textview2.getText().toString().trim() : "");
					updateRow.put("r_time3", number > 2 ? edit_textview3.getText().toString().trim() : "");
					// This is either the stored date text or, after a pick, the text that
					// updateDisplay built.
					updateRow.put("r_date", textView_date.getText().toString().trim());
					updateRow.put("r_bell", sb.getStatic());
					Map<String,Object> updateWhere=new LinkedHashMap<String,Object>();
					// The row is chosen only by the keyid extra, so any field, including r_user
					// and r_name, can change without losing the row.
					updateWhere.put("keyid",intent.getStringExtra("keyid"));
					ds.updateData("REMIND",updateRow ,updateWhere);
					isUpdate = true;
					customizeToast.SetToastShow("修改提醒成功!");
					ScreenManager.getScreenManager().goBlackPage();
					EditPharmacyActivity.this.finish();
				}
			}
		});
		
		
	}

	/**
	 * This fills the view-mode screen from the extras and leaves both text fields disabled until
	 * edit mode enables them.
	 */
	private void setContent() {
		editText_name = (EditText) findViewById(R.id.edit_edittext_user);
		editText_name.setText(intent.getStringExtra("r_user"));
		editText_name.setEnabled(false);
		editText_medicine = (EditText) findViewById(R.id.edit_edittext_name);
		editText_medicine.setText(intent.getStringExtra("r_name"));
		editText_medicine.setEnabled(false);
		
		textView_day = (TextView) findViewById(R.id.edit_text_day);
		textView_day.setText(intent.getStringExtra("r_day"));
		
		textView_time = (TextView) findViewById(R.id.edit_text_time);
		textView_time.setText(intent.getStringExtra("r_number"));
		
		edit_textview_delete = (TextView) findViewById(R.id.edittextview_delete);
		edit_textview_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every one of the nine match values comes from the original extras rather than
				// from the views, so edits made on this screen before deleting do not change which
				// row is matched.
				Map<String,Object> delRow=new LinkedHashMap<String,Object>();
				delRow.put("r_user", intent.getStringExtra("r_user"));
				delRow.put("r_name", intent.getStringExtra("r_name"));
				delRow.put("r_day", intent.getStringExtra("r_day"));
				delRow.put("r_number", intent.getStringExtra("r_number"));
				delRow.put("r_time1", intent.getStringExtra("r_time1"));
				delRow.put("r_time2", intent.getStringExtra("r_time2"));
				delRow.put("r_time3", intent.getStringExtra("r_time3"));
				delRow.put("r_date", intent.getStringExtra("r_date"));
				delRow.put("r_bell", intent.getStringExtra("r_bell"));
				ds.deleteRow("REMIND", delRow);
				customizeToast.SetToastShow("删除提醒成功!");
				ScreenManager.getScreenManager().goBlackPage();
				EditPharmacyActivity.this.finish();
			}
		});
		
		edit_relativelayout_day = (RelativeLayout) findViewById(R.id.edit_relativelayout_day);
		edit_relativelayout_day.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRadio();
			}
		});
		edit_relativelayout_time = (RelativeLayout) findViewById(R.id.edit_relativelayout_time);
		edit_relativelayout_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAddTime();
			}
		});
		
		edit_relativelayout_slipbutton = (RelativeLayout) findViewById(R.id.edit_relativelayout_slipbutton);
		
		
		// One inflated row per stored time is added to the read-only list. For example, r_number
		// "1" adds one row, "2" adds two and "3" adds three; any other value still adds the first
		// row only.
		View view=LayoutInflater.from(this).inflate(R.layout.editpharmacy_item,null);
		edit_layout_time = (LinearLayout) findViewById(R.id.edit_layout_time);
		edit_layout_time.setVisibility(View.VISIBLE);
		TextView textView1 = (TextView) view.findViewById(R.id.edit_itme_time);
		textView1.setText(intent.getStringExtra("r_time1"));
		edit_layout_time.addView(view);
		if (intent.getStringExtra("r_number").equals("2")) {
			View view1=LayoutInflater.from(this).inflate(R.layout.editpharmacy_item,null);
			TextView textView2 = (TextView) view1.findViewById(R.id.edit_itme_time);
			textView2.setText(intent.getStringExtra("r_time2"));
			edit_layout_time.addView(view1);
		}
		// This branch adds both the second and the third row itself, because the "2" branch above
		// does not run when the count is 3.
		if (intent.getStringExtra("r_number").equals("3")) {
			View view1=LayoutInflater.from(this).inflate(R.layout.editpharmacy_item,null);
			TextView textView2 = (TextView) view1.findViewById(R.id.edit_itme_time);
			textView2.setText(intent.getStringExtra("r_time2"));
			edit_layout_time.addView(view1);
			
			View view2=LayoutInflater.from(this).inflate(R.layout.editpharmacy_item,null);
			TextView textView3 = (TextView) view2.findViewById(R.id.edit_itme_time);
			textView3.setText(intent.getStringExtra("r_time3"));
			edit_layout_time.addView(view2);
		}
		
		
		textView_date = (TextView) findViewById(R.id.edit_text_date);
		textView_date.setText(intent.getStringExtra("r_date"));
		textView_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date field always has this listener, but it does nothing until edit mode is
				// on.
				if (isUpdate) {
					setDateTime();
				}
			}
		});
		
		sb = (SlipButton1) findViewById(R.id.edit_splitbutton);
		// Only the exact string "true" turns the switch on; any other value turns it off.
		if (intent.getStringExtra("r_bell").equals("true")) {
			sb.setCheck(true);
		}else {
			sb.setCheck(false);
		}
		
		edit_text_chongfu = (TextView) findViewById(R.id.edit_text_chongfu);
		edit_text_cishu = (TextView) findViewById(R.id.edit_text_cishu);
	
	}
	
	/**
	 * The date dialog opens only when saleHandler processes this message, which happens after the
	 * current click handler has returned.
	 */
	private void setDateTime() {
		Message msg = new Message();
		msg.what = SHOW_DATAPICK;
		saleHandler.sendMessage(msg);
	}
	/**
	 * mMonth is zero-based, so 1 is added before padding. For example, mMonth 8 and mDay 5 append
	 * "09月05日" after the year and "年".
	 */
	private void updateDisplay() {
		
		textView_date.setText(new StringBuilder().append(mYear).append("年")
				.append(mMonth+1 < 10 ? "0"+(mMonth+1) : (mMonth+1))
				.append("月")
				.append(mDay < 10 ? "0"+mDay : mDay)
				.append("日"));
	}
	/**
	 * The picked values go into the shared fields first, so the text rebuilt here and the next
	 * onPrepareDialog both use the latest pick.
	 */
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    /**
     * This follows the same message-then-dialog path as setDateTime; which row receives the result
     * is decided later by thatOne.
     */
    private void setTimeOfDay(){
    	Message msg = new Message();
		msg.what = SHOW_TIMEPICK;
		saleHandler.sendMessage(msg);
    }
    /**
     * The hour is not padded but the minute is. For example, 7 and 5 give "7:05", and 14 and 30
     * give "14:30".
     */
    private void updateTimeDisplay() {
    	if (thatOne == 1) {
    		edit_textview1.setText(new StringBuilder().append(mHour).append(":")
        			.append(mMinute < 10 ? "0"+mMinute : mMinute));
		}else if(thatOne == 2){
			edit_textview2.setText(new StringBuilder().append(mHour).append(":")
        			.append(mMinute < 10 ? "0"+mMinute : mMinute));
		}else if(thatOne == 3){
			edit_textview3.setText(new StringBuilder().append(mHour).append(":")
        			.append(mMinute < 10 ? "0"+mMinute : mMinute));
		}
    }
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener(){
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
    };
    /**
     * Created as an activity field with no looper given, this handler runs its messages on the
     * thread that built the activity.
     */
    Handler saleHandler = new Handler(){

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                	showDialog(DATE_DIALOG_ID);
                    break;
                case SHOW_TIMEPICK:
                    showDialog(TIME_DIALOG_ID);
                    break;
            }
        }
    };
    
    /**
     * With showDialog, each id's dialog is created here only once and then reused, and the third
     * TimePickerDialog argument selects a 24-hour clock.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
	        case DATE_DIALOG_ID:
	        	dialog = new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	        	break;
	        case TIME_DIALOG_ID:
	        	dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
                break;
        }
        // An id outside the two known ones returns null.
        return dialog;
    }

    /**
     * This runs before every showing. It loads the latest shared values into the reused dialog,
     * which would otherwise keep the values from when it was first created.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
            	((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            	break;
            case TIME_DIALOG_ID:
            	((TimePickerDialog) dialog).updateTime(mHour, mMinute);
                break;
        }
    }
	
    /**
     * The popup fills the screen and takes focus. Setting a background drawable lets PopupWindow
     * handle outside touches and the back key on older platform versions.
     */
    private void initRadio() {
    	View view=View.inflate(this,R.layout.radio_button,null);
    	popupWindowDialog = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
    	popupWindowDialog.setBackgroundDrawable(new BitmapDrawable());
    	popupWindowDialog.update();
    	imageView1 = (ImageView) view.findViewById(R.id.a_r_img1);
    	imageView2 = (ImageView) view.findViewById(R.id.a_r_img2);
    	imageView3 = (ImageView) view.findViewById(R.id.a_r_img3);
    	imageView4 = (ImageView) view.findViewById(R.id.a_r_img4);
    	imageView5 = (ImageView) view.findViewById(R.id.a_r_img5);
    	imageView6 = (ImageView) view.findViewById(R.id.a_r_img6);
    	imageView7 = (ImageView) view.findViewById(R.id.a_r_img7);
    	// which holds the stored r_day, so that option is marked at start.
    	if (which == 1) {
			imageView1.setImageResource(R.drawable.radio_icon_sel);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 2) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon_sel);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 3) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon_sel);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 4) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon_sel);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 5) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon_sel);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 6) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon_sel);
			imageView7.setImageResource(R.drawable.radio_icon);
		}else if (which == 7) {
			imageView1.setImageResource(R.drawable.radio_icon);
			imageView2.setImageResource(R.drawable.radio_icon);
			imageView3.setImageResource(R.drawable.radio_icon);
			imageView4.setImageResource(R.drawable.radio_icon);
			imageView5.setImageResource(R.drawable.radio_icon);
			imageView6.setImageResource(R.drawable.radio_icon);
			imageView7.setImageResource(R.drawable.radio_icon_sel);
		}
    	
    	
    	
    	// Each of the seven option rows sets which and marks only its own icon, and nothing
    	// outside the popup changes before confirm.
    	layout1 = (LinearLayout) view.findViewById(R.id.a_r_layout1);
    	layout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 1;
				imageView1.setImageResource(R.drawable.radio_icon_sel);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout2 = (LinearLayout) view.findViewById(R.id.a_r_layout2);
		layout3 = (LinearLayout) view.findViewById(R.id.a_r_layout3);
		layout4 = (LinearLayout) view.findViewById(R.id.a_r_layout4);
		layout5 = (LinearLayout) view.findViewById(R.id.a_r_layout5);
		layout6 = (LinearLayout) view.findViewById(R.id.a_r_layout6);
		layout7 = (LinearLayout) view.findViewById(R.id.a_r_layout7);
		layout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 2;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon_sel);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 3;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon_sel);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 4;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon_sel);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 5;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon_sel);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 6;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon_sel);
				imageView7.setImageResource(R.drawable.radio_icon);
			}
		});
		layout7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				which = 7;
				imageView1.setImageResource(R.drawable.radio_icon);
				imageView2.setImageResource(R.drawable.radio_icon);
				imageView3.setImageResource(R.drawable.radio_icon);
				imageView4.setImageResource(R.drawable.radio_icon);
				imageView5.setImageResource(R.drawable.radio_icon);
				imageView6.setImageResource(R.drawable.radio_icon);
				imageView7.setImageResource(R.drawable.radio_icon_sel);
			}
		});
		
		
		
		// Cancel only hides the popup. which and the marks keep the last tapped option, so
		// reopening shows that option and a later confirm uses it.
		textView_quxiao = (TextView) view.findViewById(R.id.a_r_text_c);
		textView_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowDialog.dismiss();
			}
		});
		// Confirm copies which into textView_day as digits and updates the summary. For example, 4
		// gives "4" and "每4天 ".
		textView_queding = (TextView) view.findViewById(R.id.a_r_text_d);
		textView_queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowDialog.dismiss();
				textView_day.setText(which+"");
				if (which == 1) {
					edit_text_chongfu.setText("每 天 ");
				}else {
					edit_text_chongfu.setText("每"+which+"天 ");
				}
				
			}
		});
		
    }
    /**
     * Both popups are shown centred over the edit_linearlayout view in the same way.
     */
    private void showRadio() {
    	popupWindowDialog.showAtLocation((View) findViewById(R.id.edit_linearlayout), Gravity.CENTER, 0, 0);
    }
    
    /**
     * Builds the time editor, where the count is not stored anywhere and is read only from the
     * visibility of rows two and three; add and delete move that visibility one step at a time.
     */
    private void initAddTime() {
    	View view=View.inflate(this,R.layout.add_time,null);
    	popupWindowDialog1 = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
    	popupWindowDialog1.setBackgroundDrawable(new BitmapDrawable());
    	popupWindowDialog1.update();
    	time_delete_img = (ImageView) view.findViewById(R.id.time_delete_img);
    	time_add_img = (ImageView) view.findViewById(R.id.time_add_img);
    	add_relativelayout = (RelativeLayout) view.findViewById(R.id.add_relativelayout);
    	add_relativelayout1 = (RelativeLayout) view.findViewById(R.id.add_relativelayout1);
    	add_relativelayout2 = (RelativeLayout) view.findViewById(R.id.add_relativelayout2);
    	edit_layout1 = (LinearLayout) view.findViewById(R.id.add_layout1);
    	edit_layout2 = (LinearLayout) view.findViewById(R.id.add_layout2);
    	
    	edit_textview_number = (TextView) view.findViewById(R.id.add_textview_number);
    	edit_textview1 = (TextView) view.findViewById(R.id.add_textview1);
    	edit_textview2 = (TextView) view.findViewById(R.id.add_textview2);
    	edit_textview3 = (TextView) view.findViewById(R.id.add_textview3);
    	
    	edit_text_c = (TextView) view.findViewById(R.id.add_text_c);
    	edit_text_d = (TextView) view.findViewById(R.id.add_text_d);
    	// 保存的次数与时间
    	int number = Integer.parseInt(intent.getStringExtra("r_number"));
    	edit_textview1.setText(intent.getStringExtra("r_time1"));
    	if (number > 1) {
    		add_relativelayout1.setVisibility(View.VISIBLE);
    		edit_layout1.setVisibility(View.VISIBLE);
    		edit_textview2.setText(intent.getStringExtra("r_time2"));
    		edit_textview_number.setText("2次");
    	}
    	if (number > 2) {
    		add_relativelayout2.setVisibility(View.VISIBLE);
    		edit_layout2.setVisibility(View.VISIBLE);
    		edit_textview3.setText(intent.getStringExtra("r_time3"));
    		edit_textview_number.setText("3次");
    	}
    	
    	// Add shows the first hidden row, so row two always appears before row three; with both
    	// shown it does nothing, which caps the count at 3.
    	time_add_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (add_relativelayout1.getVisibility() == View.GONE) {
					add_relativelayout1.setVisibility(View.VISIBLE);
					edit_layout1.setVisibility(View.VISIBLE);
					edit_textview_number.setText("2次");
				}else if (add_relativelayout2.getVisibility() == View.GONE) {
					add_relativelayout2.setVisibility(View.VISIBLE);
					edit_layout2.setVisibility(View.VISIBLE);
					edit_textview_number.setText("3次");
				}
			}
		});
    	// Delete hides the last visible row, row three before row two. The first row has no hide
    	// path, so the count never drops below 1.
    	time_delete_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (add_relativelayout2.getVisibility() == View.VISIBLE) {
					add_relativelayout2.setVisibility(View.GONE);
					edit_layout2.setVisibility(View.GONE);
					edit_textview_number.setText("2次");
				}else if (add_relativelayout1.getVisibility() == View.VISIBLE) {
					add_relativelayout1.setVisibility(View.GONE);
					edit_layout1.setVisibility(View.GONE);
					edit_textview_number.setText("1次");
				}
			}
		});
    	// Cancel keeps any rows added or removed, and textView_time changes only on confirm.
    	edit_text_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowDialog1.dismiss();
			}
		});
    	// Confirm maps row visibility to the count: row three shown gives 3, row two hidden gives
    	// 1, and row two shown with row three hidden gives 2. The add and delete order prevents
    	// row three showing while row two is hidden, so exactly one branch sets the result.
    	edit_text_d.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowDialog1.dismiss();
				if (add_relativelayout2.getVisibility() == View.VISIBLE) {
					textView_time.setText("3");
					edit_text_cishu.setText("3次 ");
				}
				if (add_relativelayout1.getVisibility() == View.GONE) {
					textView_time.setText("1");
					edit_text_cishu.setText("1次 ");
				}
				if (add_relativelayout1.getVisibility() == View.VISIBLE && add_relativelayout2.getVisibility() == View.GONE) {
					textView_time.setText("2");
					edit_text_cishu.setText("2次 ");
				}
			}
		});
    	// thatOne is set just after the message is posted, but onTimeSet, which reads it, runs
    	// only once the user picks a time, so the right row is chosen by then.
    	add_relativelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimeOfDay(); thatOne = 1;
			}
		});
    	add_relativelayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimeOfDay(); thatOne = 2;
			}
		});
    	add_relativelayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimeOfDay(); thatOne = 3;
			}
		});
    }
    
    /**
     * This opens the time editor with whatever rows and times were left from its last use, not
     * reset to the stored values.
     */
    private void showAddTime(){
    	popupWindowDialog1.showAtLocation((View) findViewById(R.id.edit_linearlayout), Gravity.CENTER, 0, 0);
    }
    
    /**
     * The pagingQry callbacks below have empty bodies, so calling them has no effect on this
     * screen.
     */
    @Override
	public void doQuery() {}
	@Override
	public void queryMore() {}
	@Override
	public void showResult(int LoadCase, Object DataSource) {
		
	}
	@Override
	public void showSuggestMsg() {}
    
}
