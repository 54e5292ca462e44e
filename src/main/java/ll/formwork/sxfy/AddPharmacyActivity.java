/*
 * Builds a form for adding a medication reminder: who takes it, the medicine, a day interval from
 * 1 to 7, one to three times per day, a start date and a bell switch, then saves one row to the
 * REMIND table. Two full-screen popups are built once in initView and reused; their confirm
 * buttons copy the choice into the main form's text views, and the save button reads those texts
 * back. Date and time pickers are opened through saleHandler and the activity dialog callbacks,
 * and all of them share the mYear…mMinute fields. thatOne records which of the three time rows the
 * time picker will fill.
 */
package ll.formwork.sxfy;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * <b><code>AddPharmacyActivity</code></b>
 * <p/>
 * 添加药单页面
 * <p/>
 */
public class AddPharmacyActivity extends BaseActivity implements pagingQry {

    /**
     * Holds the chosen times per day as the bare digits 1, 2 or 3, written only by the time
     * popup's confirm button and parsed as an int when saving.
     */
    private TextView textView_time;
    // 服药者姓名、药物名称
    private EditText editText_name, editText_medicine;
    // 服药日期、天数、次数
    private TextView textView_date, textView_day, textView_day_c, textView_time_c, textView_quxiao, textView_queding;
    // 日期选择器相关
    private static final int DATE_DIALOG_ID = 1;
    /**
     * Dialog ids and handler message codes are separate number spaces: SHOW_DATAPICK (0) and
     * SHOW_TIMEPICK (2) go in Message.what, while DATE_DIALOG_ID (1) and TIME_DIALOG_ID (3) go to
     * showDialog and onCreateDialog.
     */
    private static final int TIME_DIALOG_ID = 3;
    private static final int SHOW_TIMEPICK = 2;
    private static final int SHOW_DATAPICK = 0;
    /**
     * Shared picker state: seeded from the clock in initView, overwritten by each picker callback,
     * and used to preset the pickers when they open. mMonth is 0-based as in Calendar, so the
     * shown month is mMonth + 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * The bell switch; its change events toggle isBell, which is saved as r_bell.
     */
    private SlipButton1 sb = null;
    // 服药天数选择器的单选图标
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7;
    /**
     * Day interval chosen in the days popup, 1 to 7; the row listeners set it, and only the
     * popup's confirm button copies it into textView_day.
     */
    private int which = 1;
    // 按钮布局
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;
    // 服药天数与服药次数的弹出界面
    private PopupWindow popupWindowDialog, popupWindowDialog1;
    // 声明一个自定义Toast视图
    private CustomizeToast customizeToast;

    // 代表第几按钮
    private int thatOne = 0;
    // 带有三个时间的布局
    private RelativeLayout add_relativelayout, add_relativelayout1, add_relativelayout2;
    /**
     * Extra layouts shown and hidden together with the second and third time rows, so they follow
     * the same visibility as add_relativelayout1 and add_relativelayout2.
     */
    private LinearLayout add_layout1, add_layout2;
    private ImageView time_add_img, time_delete_img;
    /**
     * add_textview_number shows the live count inside the popup, while add_textview1 to
     * add_textview3 hold the times read at save.
     */
    private TextView add_textview_number, add_textview1, add_textview2, add_textview3, add_text_c, add_text_d;

    // 是否提醒
    private boolean isBell = false;

    /**
     * 日期选择器监听
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Stores the picked date in the shared fields, so the next time the date dialog opens
            // onPrepareDialog presets it to this date.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * 时间选择器监听
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The same hour and minute serve all three time rows, so the picker opens at the last
            // time chosen for any row, not at that row's own time.
            mHour = hourOfDay;
            mMinute = minute;
            updateTimeDisplay();
        }
    };


    /**
     * Dialogs are opened through this handler instead of directly. showDialog then runs as a
     * separate main-loop message, after the current click has finished. SHOW_DATAPICK opens the date
     * picker and SHOW_TIMEPICK opens the time picker.
     */
    Handler saleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Maps each message code to its dialog id; codes other than the two SHOW_ values do
            // nothing.
            switch (msg.what) {
                case SHOW_DATAPICK:


                    showDialog(DATE_DIALOG_ID);
                    break;
                case SHOW_TIMEPICK:

                    showDialog(TIME_DIALOG_ID);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The pagingQry callbacks have empty bodies here; the form loads no list through them.
     */
    @Override
    public void doQuery() {

    }

    @Override
    public void queryMore() {

    }

    @Override
    public void showResult(final int totalCount, Object list) {

    }

    @Override
    public void showSuggestMsg() {
    }

    /**
     * Order: seed the picker fields from the clock, build both popups, bind the main form, then
     * set up the title bar. The popup listeners refer to textView_day, textView_time and their
     * labels, which findById assigns later; this only works because those listeners run on a tap,
     * after initView has finished.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_addpharmacy);
        // A single Calendar snapshot supplies date and time together, so the date and time pickers
        // start from the same moment.
        final Calendar c = Calendar.getInstance();
        // 同时获取当前的日期和时间
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // 初始化自定义Toast
        customizeToast = new CustomizeToast(this);
        initAddTime();
        initRadio();
        findById();
        setTitle();
    }

    /**
     * 设置标题栏
     */
    private void setTitle() {
        // Title bar: item2 shows the screen title, item1 goes back without saving, and item3
        // validates and saves.
        final TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.home_addpharmacy));
        textView.setVisibility(View.VISIBLE);

        final Button button = (Button) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the back and the save paths call goBlackPage before finish.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });

        final Button button3 = (Button) findViewById(R.id.item3);
        button3.setVisibility(View.VISIBLE);
        button3.setText(getResources().getString(R.string.common_confirm));
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast shows;
                // names are trimmed, so blanks alone count as empty.
                if (editText_name.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow("服药者不能为空!");
                } else if (editText_medicine.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow("药物名称不能为空!");
                } else if (textView_date.getText().toString().equals("00年00月00日")) {
                    customizeToast.SetToastShow("日期不能为空!");
                } else {

                    // The success toast is shown before the row is written.
                    customizeToast.SetToastShow("添加成功!");
                    DatabaseHelper ds = new DatabaseHelper(AddPharmacyActivity.this);
                    // A LinkedHashMap keeps the keys in the order they are put below.
                    Map<String,Object> params1 = new LinkedHashMap<String, Object>();
                    params1.put("r_user", editText_name.getText().toString().trim());
                    params1.put("r_name", editText_medicine.getText().toString().trim());
                    // r_day is the digit text from textView_day, for example 3 after choosing 每3天,
                    // and r_number is the digit text from textView_time.
                    params1.put("r_day", textView_day.getText().toString().trim());
                    params1.put("r_number", textView_time.getText().toString().trim());
                    // Only the first r_number times are stored; the unused ones are left empty.
                    // A time row the user never opened keeps whatever text the layout gave it.
                    int number = Integer.parseInt(textView_time.getText().toString().trim());
                    params1.put("r_time1",add_textview1.getText().toString().trim());
                    params1.put("r_time2", number > 1 ? add_textview2.getText().toString().trim() : "");
                    params1.put("r_time3", number > 2 ? add_textview3.getText().toString().trim() : "");
                    params1.put("r_date", textView_date.getText().toString().trim());
                    // r_bell is stored as a Boolean object, not as text.
                    params1.put("r_bell", isBell);
                    System.out.println(isBell+"~~~~~~~~~~~~~~~");
                    // Writes the map as one new REMIND row; the screen then closes whichever way
                    // that call ends, unless it throws.
                    ds.CreateData("REMIND", params1);

                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
            }
        });

    }

    /**
     * 页面布局与id绑定
     */
    private void findById() {
        // Binds the main form; the day and count label views open their popups and the date view
        // opens the date picker.
        editText_name = (EditText) findViewById(R.id.a_p_name);
        editText_medicine = (EditText) findViewById(R.id.a_p_medicine);

        textView_day = (TextView) findViewById(R.id.a_p_day);
        textView_time = (TextView) findViewById(R.id.a_p_time);

        textView_day_c = (TextView) findViewById(R.id.a_p_day_c);
        // Tapping the day label only shows the popup; the shown value changes on that popup's
        // confirm button.
        textView_day_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示服药天数选择器
                showRadio();
            }
        });

        textView_time_c = (TextView) findViewById(R.id.a_p_time_c);
        textView_time_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示次数选择器
                showAddTime();
            }
        });


        textView_date = (TextView) findViewById(R.id.a_p_date);
        // The tap posts a message instead of opening the dialog at once; see saleHandler.
        textView_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setDateTime();

            }
        });

        sb = (SlipButton1) findViewById(R.id.add_splitbutton);
        // isBell starts false and is flipped on each change event; the CheckState argument is not
        // read.
        sb.SetOnChangedListener(new SlipButton1.OnChangedListener_() {
            @Override
            public void OnChanged_(boolean CheckState) {
                if (isBell) {
                    isBell = false;
                } else {
                    isBell = true;
                }

            }
        });


    }


    /**
     * 初始化服药天数选择器
     */
    private void initRadio() {

        // The days popup is inflated once with a null parent and reused on each showRadio call, so
        // its icons and which persist between openings.
        View view = View.inflate(this, R.layout.radio_button, null);
        // The popup fills the screen and is focusable, so it takes key and touch input while
        // shown.
        popupWindowDialog = new PopupWindow(view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        // A background drawable is set so that the focusable popup can be dismissed by touches
        // outside it or by the back key.
        popupWindowDialog.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDialog.update();

        // 初始化单选图标
        imageView1 = (ImageView) view.findViewById(R.id.a_r_img1);
        imageView2 = (ImageView) view.findViewById(R.id.a_r_img2);
        imageView3 = (ImageView) view.findViewById(R.id.a_r_img3);
        imageView4 = (ImageView) view.findViewById(R.id.a_r_img4);
        imageView5 = (ImageView) view.findViewById(R.id.a_r_img5);
        imageView6 = (ImageView) view.findViewById(R.id.a_r_img6);
        imageView7 = (ImageView) view.findViewById(R.id.a_r_img7);
        // Marks the icon matching the current which; initView runs this once while which still
        // holds 1, so the first row starts selected.
        if (which == 1) {
            imageView1.setImageResource(R.drawable.radio_icon_sel);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 2) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon_sel);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 3) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon_sel);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 4) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon_sel);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 5) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon_sel);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 6) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon_sel);
            imageView7.setImageResource(R.drawable.radio_icon);
        } else if (which == 7) {
            imageView1.setImageResource(R.drawable.radio_icon);
            imageView2.setImageResource(R.drawable.radio_icon);
            imageView3.setImageResource(R.drawable.radio_icon);
            imageView4.setImageResource(R.drawable.radio_icon);
            imageView5.setImageResource(R.drawable.radio_icon);
            imageView6.setImageResource(R.drawable.radio_icon);
            imageView7.setImageResource(R.drawable.radio_icon_sel);
        }

        // 布局
        layout1 = (LinearLayout) view.findViewById(R.id.a_r_layout1);
        // Each row sets which and redraws all seven icons so only its own shows radio_icon_sel;
        // the form itself is not touched until confirm.
        layout1.setOnClickListener(new View.OnClickListener() {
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

        // Rows 2 to 7 follow the same pattern as row 1 with their own value of which.
        layout2 = (LinearLayout) view.findViewById(R.id.a_r_layout2);
        layout3 = (LinearLayout) view.findViewById(R.id.a_r_layout3);
        layout4 = (LinearLayout) view.findViewById(R.id.a_r_layout4);
        layout5 = (LinearLayout) view.findViewById(R.id.a_r_layout5);
        layout6 = (LinearLayout) view.findViewById(R.id.a_r_layout6);
        layout7 = (LinearLayout) view.findViewById(R.id.a_r_layout7);

        layout2.setOnClickListener(new View.OnClickListener() {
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
        layout3.setOnClickListener(new View.OnClickListener() {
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
        layout4.setOnClickListener(new View.OnClickListener() {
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
        layout5.setOnClickListener(new View.OnClickListener() {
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
        layout6.setOnClickListener(new View.OnClickListener() {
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
        layout7.setOnClickListener(new View.OnClickListener() {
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

        // 取消
        textView_quxiao = (TextView) view.findViewById(R.id.a_r_text_c);
        // Cancel only dismisses: which and the icons keep the last tapped row, and a later confirm
        // stores that row even if it was tapped before a cancel.
        textView_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDialog.dismiss();
            }
        });
        // 确定
        textView_queding = (TextView) view.findViewById(R.id.a_r_text_d);
        textView_queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm copies which into the form: textView_day gets the bare digit and the
                // label gets a phrase, for example which 4 gives 每4天 and which 1 gives 每 天.
                popupWindowDialog.dismiss();
                textView_day.setText(which + "");
                if (which == 1) {
                    textView_day_c.setText("每 天 ");
                } else {
                    textView_day_c.setText("每" + which + "天 ");
                }

            }
        });
    }

    /**
     * 显示服药天数选择器
     */
    private void showRadio() {
        // The popup is centred over a_p_layout, which serves as the anchor for the window.
        popupWindowDialog.showAtLocation((View) findViewById(R.id.a_p_layout),
                Gravity.CENTER, 0, 0);

    }

    /**
     * 初始化服药次数选择器
     */
    private void initAddTime() {
        // The times popup shows one to three time rows; rows 2 and 3 are toggled with add and
        // delete, and the first row is never hidden by this code.
        View view = View.inflate(this, R.layout.add_time, null);
        popupWindowDialog1 = new PopupWindow(view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindowDialog1.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDialog1.update();

        // 按钮事件
        time_delete_img = (ImageView) view.findViewById(R.id.time_delete_img);
        time_add_img = (ImageView) view.findViewById(R.id.time_add_img);
        add_relativelayout = (RelativeLayout) view
                .findViewById(R.id.add_relativelayout);
        add_relativelayout1 = (RelativeLayout) view
                .findViewById(R.id.add_relativelayout1);
        add_relativelayout2 = (RelativeLayout) view
                .findViewById(R.id.add_relativelayout2);
        add_layout1 = (LinearLayout) view.findViewById(R.id.add_layout1);
        add_layout2 = (LinearLayout) view.findViewById(R.id.add_layout2);

        add_textview_number = (TextView) view
                .findViewById(R.id.add_textview_number);
        add_textview1 = (TextView) view.findViewById(R.id.add_textview1);
        add_textview2 = (TextView) view.findViewById(R.id.add_textview2);
        add_textview3 = (TextView) view.findViewById(R.id.add_textview3);
        add_text_c = (TextView) view.findViewById(R.id.add_text_c);
        add_text_d = (TextView) view.findViewById(R.id.add_text_d);

        // Add shows row 2 first, then row 3; with both already visible the tap does nothing, so
        // the count tops out at 3.
        time_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because add shows row 2 before row 3 and delete hides row 3 before row 2, row 3
                // is only ever visible together with row 2.
                if (add_relativelayout1.getVisibility() == View.GONE) {
                    add_relativelayout1.setVisibility(View.VISIBLE);
                    add_layout1.setVisibility(View.VISIBLE);
                    add_textview_number.setText("2次 ");
                } else if (add_relativelayout2.getVisibility() == View.GONE) {
                    add_relativelayout2.setVisibility(View.VISIBLE);
                    add_layout2.setVisibility(View.VISIBLE);
                    add_textview_number.setText("3次 ");
                }

            }
        });

        // Delete hides row 3 first, then row 2; with only the first row left the tap does nothing,
        // so the count never drops below 1.
        time_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add_relativelayout2.getVisibility() == View.VISIBLE) {
                    add_relativelayout2.setVisibility(View.GONE);
                    add_layout2.setVisibility(View.GONE);
                    add_textview_number.setText("2次 ");
                } else if (add_relativelayout1.getVisibility() == View.VISIBLE) {
                    add_relativelayout1.setVisibility(View.GONE);
                    add_layout1.setVisibility(View.GONE);
                    add_textview_number.setText("1次 ");
                }

            }
        });

        // Cancel keeps the rows as edited but leaves textView_time unchanged, so the saved count
        // stays at the last confirmed value.
        add_text_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDialog1.dismiss();
            }
        });
        // Confirm derives the count from row visibility: row 3 visible gives 3, row 2 hidden gives
        // 1, and row 2 visible without row 3 gives 2. These three cases cannot overlap because row
        // 3 is only visible with row 2.
        add_text_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDialog1.dismiss();
                if (add_relativelayout2.getVisibility() == View.VISIBLE) {
                    textView_time.setText("3");
                    textView_time_c.setText("3次");
                }
                if (add_relativelayout1.getVisibility() == View.GONE) {
                    textView_time.setText("1");
                    textView_time_c.setText("1次");
                }

                if (add_relativelayout1.getVisibility() == View.VISIBLE && add_relativelayout2.getVisibility() == View.GONE) {
                    textView_time.setText("2");
                    textView_time_c.setText("2次");
                }
            }
        });

        // 添加按钮，设置时间
        add_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTimeOfDay only posts a message, so thatOne is set before the time dialog
                // appears and before onTimeSet reads it, even though it is assigned after the
                // call.
                setTimeOfDay();
                thatOne = 1;
            }
        });
        // Rows 2 and 3 work the same way and select add_textview2 and add_textview3 through
        // thatOne values 2 and 3.
        add_relativelayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeOfDay();
                thatOne = 2;
            }
        });
        add_relativelayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeOfDay();
                thatOne = 3;
            }
        });


    }

    /**
     * 显示服药次数选择器
     */
    private void showAddTime() {

        // Shows the same popup instance each time, so rows added earlier are still shown when it
        // reopens.
        popupWindowDialog1.showAtLocation((View) findViewById(R.id.a_p_layout),
                Gravity.CENTER, 0, 0);

    }

    //设置任务的起始日期day
    private void setDateTime() {
        // Posts SHOW_DATAPICK; saleHandler then calls showDialog(DATE_DIALOG_ID) on a later pass
        // of the main loop.
        Message msg = new Message();
        msg.what = SHOW_DATAPICK;
        saleHandler.sendMessage(msg);
    }

    /**
     * 更新日期显示
     */
    private void updateDisplay() {
        // Month and day are padded to two digits but the year is not: mMonth 2 and mDay 7 give 03月
        // and 07日 after the year.
        this.textView_date.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(mYear)
                .append("年")
                .append(
                        (mMonth + 1) < 10 ? "0" + (mMonth + 1)
                                : (mMonth + 1))
                .append("月")
                .append((mDay < 10) ? "0" + mDay : mDay)
                .append("日"));
    }

    // 设置任务的服药时间timeofday
    private void setTimeOfDay() {
        // Posts SHOW_TIMEPICK; the row to fill must already be stored in thatOne or be set before
        // the message is handled.
        Message msg = new Message();
        msg.what = SHOW_TIMEPICK;
        saleHandler.sendMessage(msg);

    }

    /**
     * Writes the picked time into the row selected by thatOne, padding only the minute: 8 and 5
     * give 8:05, while 14 and 30 give 14:30. While thatOne is still 0 nothing is written.
     */
    private void updateTimeDisplay() {
        if (thatOne == 1) {
            add_textview1.setText(new StringBuilder().append(mHour).append(":").append(
                    (mMinute < 10) ? "0" + mMinute : mMinute));
        } else if (thatOne == 2) {
            add_textview2.setText(new StringBuilder().append(mHour).append(":").append(
                    (mMinute < 10) ? "0" + mMinute : mMinute));
        } else if (thatOne == 3) {
            add_textview3.setText(new StringBuilder().append(mHour).append(":").append(
                    (mMinute < 10) ? "0" + mMinute : mMinute));
        }


    }

    /**
     * Called by the activity only the first time each id is shown; the same dialog object is
     * reused after that, so its starting values come from onPrepareDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The time picker is built in 24-hour mode, matching the unpadded H:mm text that
                // updateTimeDisplay writes.
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, mTimeSetListener, mHour,
                        mMinute, true);
        }
        // Any other id yields no dialog.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Runs before every showing and pushes the current shared fields into the reused dialog,
        // so a reopened picker shows the last chosen value, not the one it was created with.
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
                break;
            default:
                break;
        }
    }
}
