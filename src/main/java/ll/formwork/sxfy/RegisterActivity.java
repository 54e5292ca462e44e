/*
 * Collects a phone number, an SMS verification code and a password twice, then drives a two-step
 * registration against the server. Tapping the code button checks the phone number, starts a
 * 60-second countdown that locks that button, and sends a GET request. Tapping the register button
 * checks all four inputs in order and sends a POST request. Both requests are built as HttpQry and
 * run by LLAsyTask, and their results come back to showResult, keyed by the request code. On
 * success the login state is saved and RegisterDetailActivity opens with the server's msg value.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity implements pagingQry,
        View.OnClickListener {

    private EditText editText_phone, editText_auth, editText_pwd, editText_pwd_two;
    private TextView textView_btn, textView_clear;
    private Button button_auth;
    /**
     * Refreshed from the edit texts on every click, including the back button. showResult later
     * uses phone_input as the user id, so it holds the phone text from the most recent click.
     */
    private String phone_input, auth_input, pwd_input, pwd_two_input;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private final int MSG_CHANGE_AUTH = 1;
    /**
     * Created on the first valid code request and reused after that; onDestroy cancels it if it
     * exists.
     */
    private MyCount mc;

    @Override
    public void initView() {
        // The layout must be set before setTitle and setContent call findViewById, or every lookup
        // would return null.
        setContentView(R.layout.activity_register);
        setTitle();
    }

    private void setTitle() {
        // Created here so it exists before any click handler can show a toast.
        customizeToast = new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.register));
        textView.setVisibility(View.VISIBLE);

        Button button_back = (Button) findViewById(R.id.item1);
        button_back.setVisibility(View.VISIBLE);
        button_back.setOnClickListener(this);

        setContent();
    }

    private void setContent() {
        editText_phone = (EditText) findViewById(R.id.reg_user_phone);
        editText_auth = (EditText) findViewById(R.id.reg_auth_input);
        editText_pwd = (EditText) findViewById(R.id.reg_pswd_input);
        editText_pwd_two = (EditText) findViewById(R.id.reg_pswd_input_two);
        button_auth = (Button) findViewById(R.id.reg_btn_auth);
        button_auth.setOnClickListener(this);
        textView_btn = (TextView) findViewById(R.id.regist_butn);
        textView_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        phone_input = editText_phone.getText().toString().trim();
        auth_input = editText_auth.getText().toString().trim();
        pwd_input = editText_pwd.getText().toString().trim();
        pwd_two_input = editText_pwd_two.getText().toString().trim();
        switch (id) {
            case R.id.reg_btn_auth:
                // Only the length matters: the number must have at least 11 characters after
                // trimming. For example, "1380013800" (10 characters) shows the phone_notnull
                // toast and sends nothing.
                if (!phone_input.equals("") && phone_input.length() >= 11) {
                    // One 60,000 ms timer with 1,000 ms ticks is kept for the activity's lifetime,
                    // so repeated requests restart the same timer instead of stacking timers.
                    if (mc == null) {
                        mc = new MyCount(60000, 1000);
                    }
                    // The timer is started before the request is sent, so the button locks even if
                    // the request fails. onTick disables it until onFinish re-enables it.
                    mc.start();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("phone", editText_phone.getText().toString().trim());
                    // The activity is passed to the task as its callback. Static.AUTH is the code
                    // that showResult checks to recognise this reply.
                    new LLAsyTask(RegisterActivity.this,
                            RegisterActivity.this, true, true)
                            .execute(new HttpQry("GET", Static.AUTH, Static.urlStringAuth, params));
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
                }
                break;
            case R.id.regist_butn:
                // The checks run in order: phone at least 11 characters, code at least 6, password
                // at least 6, confirmation at least 6, then the two passwords must match. Only the
                // first failing check shows its toast, and nothing is sent unless all of them
                // pass.
                if (!phone_input.equals("") && phone_input.length() >= 11) {
                    if (!auth_input.equals("") && auth_input.length() >= 6) {
                        if (pwd_input != null && pwd_input.length() >= 6) {
                            if (pwd_two_input != null && pwd_two_input.length() >= 6) {
                                if (pwd_input.equals(pwd_two_input)) {
                                    // The server receives both password copies (password and
                                    // password1) along with the code as rdnum.
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("phone", editText_phone.getText().toString().trim());
                                    params.put("rdnum", editText_auth.getText().toString().trim());
                                    params.put("password", editText_pwd.getText().toString().trim());
                                    params.put("password1", editText_pwd_two.getText().toString().trim());
                                    new LLAsyTask(RegisterActivity.this,
                                            RegisterActivity.this, true, true)
                                            .execute(new HttpQry("POST", Static.REGISTER, Static.urlStringReg, params));
                                } else {
                                    customizeToast.SetToastShow(getResources().getString(R.string.pass_inconformity));
                                }
                            } else {
                                // Too short a confirmation and too short a password show the same
                                // pass_notnull_min message.
                                customizeToast.SetToastShow(getResources().getString(R.string.pass_notnull_min));
                            }
                        } else {
                            customizeToast.SetToastShow(getResources().getString(R.string.pass_notnull_min));
                        }
                    } else {
                        customizeToast.SetToastShow(getResources().getString(R.string.auth_notnull));
                    }
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
                }
                break;
            case R.id.item1:
                // The back button pops the screen manager's page and then finishes this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }

    @Override
    public void doQuery() {
        // queryMore is empty, so doQuery does nothing here.
        queryMore();
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));

        // The progress dialog is shown through the inherited handler, so the call runs on that
        // handler's thread rather than on the caller's.
        RegisterActivity.this.handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(RegisterActivity.this);
            }
        });
    }

    @Override
    public void showResult(int code, Object object) {
        if (code == Static.AUTH) {
            Commonality commonality = (Commonality) object;
            // Only a reply code equal to "error" counts as failure; any other code is treated as
            // the code having been sent.
            if (commonality.getCode().equals("error")) {
                customizeToast.SetToastShow("发送失败!");
            } else {
                customizeToast.SetToastShow("请您查收验证码!");
            }
        }
        if (code == Static.REGISTER) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode().equals("error")) {
                customizeToast.SetToastShow("验证码不正确或者其他信息有误!");
            } else {
                customizeToast.SetToastShow("注册成功!");
                // The login state is written both to preferences and to the Static fields. The
                // server's msg becomes the log id, and the phone text read at the last click
                // becomes the user id.
                preferencesUtil.setUserId(phone_input);
                Static.userID = phone_input;
                preferencesUtil.setLogId(commonality.getMsg());
                Static.logID = commonality.getMsg();
                preferencesUtil.setIsLog(true);
                Static.isLog = true;
                Intent intent = new Intent(RegisterActivity.this, RegisterDetailActivity.class);
                // RegisterDetailActivity reads this extra as "msg" and sends it back as yhlsh when
                // it submits the details.
                intent.putExtra("msg", commonality.getMsg());
                ScreenManager.getScreenManager().StartPage(this, intent, false);
            }
        }
    }

    @Override
    public void queryMore() {

    }

    @Override
    protected void onDestroy() {
        if (mc != null) {
            // Cancelling stops further onTick and onFinish calls, which would otherwise keep
            // updating button_auth after the activity is destroyed.
            mc.cancel();
        }
        super.onDestroy();
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button to its clickable state with the get_auth label and the normal
            // background once the 60 seconds run out.
            button_auth.setEnabled(true);
            button_auth.setText(getResources().getString(R.string.get_auth));
            button_auth.setBackgroundDrawable(getResources().getDrawable(R.drawable.log_edit_bg));
            button_auth.setTextColor(getResources().getColor(R.color.title_));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button_auth.setEnabled(false);
            // Integer division truncates the remaining time. For example, 42,700 ms left shows 42
            // seconds.
            button_auth.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            button_auth.setBackgroundDrawable(getResources().getDrawable(R.drawable.authcode_bg));
            button_auth.setTextColor(getResources().getColor(R.color.title_));
        }
    }

}
