/*
 * Runs the login screen: it checks the entered user id and password, posts them in the background,
 * and on success stores the login state and returns to the previous page. initView loads the
 * layout, then wires up the title bar and the form. onClick sends taps to login, register,
 * forgot-password or back. userLogin builds the request that LLAsyTask runs, and the task reports
 * back through showSuggestMsg and showResult under the LOGINID request id. The entered id stays in
 * a field in between, so showResult can save it once the server answers "ok".
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LoginActivity extends BaseActivity implements pagingQry, View.OnClickListener{
	
	private EditText editText_name, editText_phone,editText_psw;
	private TextView textView_phone, textView_kahao;
	private Button button_log, button_register,forget_pass_img;
	private ImageView imageView_phone, imageView_kahao, imgView_log;
	private CustomizeToast customizeToast;
	private LinearLayout.LayoutParams lp;
	/**
	 * in and psw hold the trimmed values from the last login attempt; showResult reads in after
	 * the request returns, so the field must keep that value until the reply arrives.
	 */
	private String in,psw;
	private LinearLayout layout_phone, layout_kahao;

	private ShowProgress showProgress;

	@Override
	public void initView() {
		// The layout must be set before setTitle and setContent, since both look up views in it.
		setContentView(R.layout.activity_login);
		setTitle();
		setContent();
	}

	
	/**
	 * Description:标题栏设置<p>
	 */
	private void setTitle() {
		// The toast helper is created here, so userLogin and showResult depend on setTitle having
		// run during initView.
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.login));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		// The back button shares this activity's onClick and is handled by the item1 case.
		button.setOnClickListener(this);
	}

	
	/**
	 * Description:登录获取控件<p>
	 */
	private void setContent() {
		button_log = (Button) findViewById(R.id.user_login);
		button_log.setOnClickListener(this);
		
		button_register = (Button) findViewById(R.id.register_btn);
		button_register.setOnClickListener(this);
		
		forget_pass_img = (Button) findViewById(R.id.forget_pass_img);
		forget_pass_img.setOnClickListener(this);

		editText_name = (EditText) findViewById(R.id.username_input);
		editText_psw = (EditText) findViewById(R.id.pswd_input);
		// Fills in the user id saved by the last successful login.
		editText_name.setText(preferencesUtil.getUserId());
	}

	
	/** 
	 * @description 处理控件事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.user_login:
			userLogin();
			break;
		case R.id.register_btn:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this,
					intent, false);
			break;
		case R.id.forget_pass_img:
			intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this,
					intent, false);
			break;
		case R.id.item1:    //返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		}

	}

	/** 
	 * @description 登录
	 */
	private void userLogin() {
		in = editText_name.getText().toString().trim();
		psw = editText_psw.getText().toString().trim();
		// Accepts an id of 6 to 14 characters that passes Static.isLegal and a password of 6 to 11
		// characters; for example a 15-character id or a 5-character password goes to the toast
		// branch. Both values are trimmed first, so surrounding spaces do not count toward the
		// length.
		if (in != null && in.length() >= 6 && Static.isLegal(in) && in.length()<15&&psw.length()>5&&psw.length()<12) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userid", in);
			params.put("password", psw);
			// The request id LOGINID is what showResult switches on when the task delivers the
			// parsed Commonality.
			new LLAsyTask(this, this,true,true).execute(new HttpQry(
					"POST", Static.LOGINID, Static.urlStringLog, params));
		} else {
			customizeToast.SetToastShow(getResources().getString(R.string.login_toast));
		}
		
	}

	/**
	 * Description:手机号码<p>
	 */
	private void setPhone() {
		// Switches the form to phone-number mode: the phone label and underline get the selected
		// style, the hint asks for a phone number, and the register button is shown.
		textView_phone.setTextColor(getResources().getColor(R.color.title_));
		textView_kahao.setTextColor(getResources().getColor(R.color.black));
		imageView_phone
				.setBackgroundResource(R.drawable.log_selected_line);
		imageView_kahao.setBackgroundColor(getResources().getColor(
				R.color.log_bg_n));
		editText_phone.setHint(getResources().getString(R.string.tel_number));
		button_register.setVisibility(View.VISIBLE);
		button_log.setBackgroundResource(R.drawable.shape_btn);
		lp.setMargins(0, 0, 60, 0);
		button_log.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		button_register.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		// This replaces the weighted params set just above, so the register button ends up laid
		// out with lp and its right margin of 60.
		button_register.setLayoutParams(lp);
	}

	/**
	 * Description:就诊卡号<p>
	 */
	private void setKahao() {
		// Card-number mode mirrors setPhone: the card label is highlighted, the hint asks for the
		// card id, and register is hidden with zero margins.
		textView_phone.setTextColor(getResources().getColor(R.color.black));
		textView_kahao.setTextColor(getResources().getColor(R.color.title_));
		imageView_phone.setBackgroundResource(R.color.log_bg_n);
		imageView_kahao
				.setBackgroundResource(R.drawable.log_selected_line);
		editText_phone.setHint(getResources().getString(R.string.diagnose_id));
		button_register.setVisibility(View.GONE);
		button_log.setBackgroundResource(R.drawable.shape_btn);
		lp.setMargins(0, 0, 0, 0);
		button_register.setLayoutParams(lp);
	}

	/**
	*登录成功跳回首页
	*/
	@Override
	public void showResult(int id, Object object) {
		
		switch (id) {
		case Static.LOGINID:
			Commonality commonality = (Commonality) object;
			// On "ok" the id is written both to preferences and to Static, and the log id is
			// copied from Static rather than taken from the response.
			if (commonality.getCode().equals("ok")) {
				customizeToast.SetToastShow(getResources().getString(R.string.login_succeed));
				preferencesUtil.setUserId(in);
				 Static.userID=in;
				 preferencesUtil.setLogId(Static.logID);
				 preferencesUtil.setIsLog(true);
				 Static.isLog=true;
				 Static.isLogUpdate=true;
				 ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else {
				// Otherwise the message is parsed as a numeric code: 0, 3 and 4 show a toast,
				// while 1, 2 and any other value show nothing.
				int i = Integer.parseInt(commonality.getMsg());
				switch (i) {
				case 0:
					customizeToast.SetToastShow("系统异常");
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					customizeToast.SetToastShow("用户名有误");
					break;
				case 4:
					customizeToast.SetToastShow("密码有误");
					break;
				}
				
				
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	public void queryMore() {
		
		
	}


	/** 
	 * @description 查询回显
	 * @see ll.formwork.interfaces.pagingQry#doQuery()
	 */
	
	@Override
	public void doQuery() {
		// Delegates to queryMore, which is empty here.
		LoginActivity.this.queryMore();		
	}


	@Override
	public void showSuggestMsg() {
		// Called when the request starts; the progress dialog is shown through the base class
		// handler rather than directly.
		showProgress = ShowProgress.getInstance(LoginActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(LoginActivity.this);
			}
		});
		
	}

	
}
