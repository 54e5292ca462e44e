/*
 * Runs a two-step password reset: the code button sends the entered phone number in a GET request
 * for a verification code, and the submit button posts the phone, code and new password once local
 * checks pass. Both requests go through LLAsyTask tagged with type codes, and showResult branches
 * on those same codes to choose the message and, after a successful reset, to close the screen. A
 * 60-second MyCount timer, shared across clicks, locks the code button between requests and is
 * cancelled in onDestroy.
 */
package ll.formwork.sxfy;

import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class ForgetPassActivity extends BaseActivity implements Qry,OnClickListener{
	private EditText editText_phone;
	private EditText editText_auth;
	private EditText editText_pwd;
	private EditText editText_pwd_two;
	private Button button_submit;
	private Button button_auth;
	/**
	 * Created lazily on the first code request and restarted by later ones, so a single countdown
	 * drives the code button.
	 */
	private MyCount mc;
	
	private CustomizeToast customizeToast;//提示
	private ShowProgress showProgress;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_forget_pass);
		setTitle();
	}
	
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.forget_pass));
		item2.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		setContent();
	}
	
	private void setContent(){
		editText_phone = (EditText) findViewById(R.id.forget_user_phone);
		editText_auth  = (EditText) findViewById(R.id.forget_auth_input);
		editText_pwd   = (EditText) findViewById(R.id.forget_pswd_input);
		editText_pwd_two   = (EditText) findViewById(R.id.forget_pswd_input_two);
		
		button_auth = (Button) findViewById(R.id.forget_btn_auth);
		button_auth.setOnClickListener(this);
		button_submit = (Button) findViewById(R.id.forgetpass_submit);
		button_submit.setOnClickListener(this);
	}

	@Override
	public void doQuery() {}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		String phone_input = editText_phone.getText().toString().trim();
		String auth_input = editText_auth.getText().toString().trim();
		String pwd_input = editText_pwd.getText().toString().trim();
		String pwd_two_input   = editText_pwd_two.getText().toString().trim();
		
		switch(id){
			case R.id.forget_btn_auth: //获取验证码
				// Only length is checked, so any trimmed input of at least 11 characters passes:
				// "138123" (6 characters) is rejected, while 11 digits go through.
				if(phone_input.equals("") || phone_input.length() < 11){
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}else{
					
					if(mc == null){
						mc = new MyCount(60*1000, 1000);
					}
					// The countdown starts before the request's outcome is known, so the button
					// stays locked for the full minute even if sending fails; calling start() on
					// an existing timer restarts it from 60 seconds.
					mc.start();
					
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("phone", editText_phone.getText().toString().trim());
					
					new LLAsyTask(this,this, true,true).execute(new HttpQry("GET", Static.FORGETPASS,
							Static.urlStringForgetpass, params));
				}
				 
				break;
			case R.id.forgetpass_submit:
				// The checks run in order and stop at the first failure, so only one toast is
				// shown: phone under 11 characters, then code under 6, then either password under
				// 6, then a mismatch between the two passwords.
				if(phone_input.equals("") || phone_input.length() < 11){
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}else if(auth_input.equals("") || auth_input.length() < 6){
					customizeToast.SetToastShow(getResources().getString(R.string.auth_notnull));//请输入验证码
				}else if(pwd_input == null || pwd_input.length() < 6){
					customizeToast.SetToastShow(getResources().getString(R.string.pass_notnull_min));//请设置密码
				}else if(pwd_two_input == null || pwd_two_input.length() < 6){
					customizeToast.SetToastShow(getResources().getString(R.string.pass_notnull_min));//请设置密码
				}else if(!pwd_input.equals(pwd_two_input)){
					customizeToast.SetToastShow(getResources().getString(R.string.pass_inconformity));
				}else{
					
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("phone", editText_phone.getText().toString().trim());
				params.put("rdnum", editText_auth.getText().toString().trim());
				// The confirmation field is sent as yhmm; by this point it equals the first
				// password field.
				params.put("yhmm", editText_pwd_two.getText().toString().trim());
				
				// rdnum carries the verification code, and the FORGETPASSSUBMIT tag lets
				// showResult tell this reply apart from the code request.
				new LLAsyTask(this,this, true,true).execute(new HttpQry("POST", Static.FORGETPASSSUBMIT,
						Static.urlStringForgetpassSubmit, params));
					
				}
				
				break;
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			default:
				
				break;
		}
		
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, so onTick and onFinish do not update button_auth after
		// the activity is gone.
		if(mc != null){
			mc.cancel();
		}
		super.onDestroy();
	}
	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the 60 seconds run out, this re-enables the code button and restores its label,
			// background and color.
			button_auth.setEnabled(true);
			button_auth.setText(getResources().getString(R.string.get_auth));
			button_auth.setBackgroundDrawable(getResources().getDrawable(R.drawable.log_edit_bg));//按钮背景色设置
			button_auth.setTextColor(getResources().getColor(R.color.title_));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			button_auth.setEnabled(false);
			// Shows whole seconds left, truncated: 59,400 ms remaining appears as 59.
			button_auth.setText("重新获取" + millisUntilFinished / 1000 + "秒");
			button_auth.setBackgroundDrawable(getResources().getDrawable(R.drawable.authcode_bg));//按钮背景色设置
			button_auth.setTextColor(getResources().getColor(R.color.title_));
		}

	}
	@Override
	public void showSuggestMsg() {
		// Builds the loading dialog, then shows it from a runnable posted to handler rather than
		// showing it directly.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ForgetPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int type, Object obj) {
		if(type == Static.FORGETPASS){
			Commonality commonality = (Commonality)obj;
			// Only the literal code "error" means failure; any other code is reported as a sent
			// verification code.
			if(commonality.getCode().equals("error")){
				customizeToast.SetToastShow("发送失败!");
			}else{
				customizeToast.SetToastShow("请您查收验证码!");
			}
			
		}
		if(type == Static.FORGETPASSSUBMIT){
			Commonality commonality = (Commonality)obj;
			if(commonality.getCode().equals("error")){
				customizeToast.SetToastShow("验证码不正确或者其他信息有误!");
			}else{
				// On success the screen leaves by the same goBlackPage-and-finish path as the back
				// button.
				customizeToast.SetToastShow("密码重置成功!");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		}
	}
	
	
	
	
}
