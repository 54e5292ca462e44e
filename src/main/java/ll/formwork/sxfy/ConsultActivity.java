/*
 * Collects a consultation's age, title, symptom description and sex, validates them, and sends
 * them as a GET request when Static.isLog is set. initView sets the layout and toast, builds the
 * title bar whose right button submits, hooks the slip switch that sets sex, and then looks up the
 * edit fields. The submit handler reads those fields only on click, so looking them up after
 * setTitle is enough. showResult closes the page when the reply code is "ok" and shows a failure
 * toast otherwise.
 */
package ll.formwork.sxfy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.Connection_Params;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SlipButton;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 就诊咨询
 */
public class ConsultActivity extends BaseActivity implements pagingQry {

	private SlipButton sb = null;
	private TextView tx = null;

	private String title, age, content;
	/**
	 * Stays 2 until the switch reports true; OnChanged then sets it to 1, and back to 2 on false.
	 */
	private int sex = 2;
	private EditText consult_age, consult_title, consult_content;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_consult);
		customizeToast = new CustomizeToast(this);
		setTitle();
		choose();
		setContent();
		
	}

	public void setContent() {
		
		consult_age = (EditText) findViewById(R.id.user_age_input);
		consult_title = (EditText) findViewById(R.id.user_titile_input);
		consult_content = (EditText) findViewById(R.id.user_content_input);
		
	}

	/**
	 * 性别选择
	 */
	public void choose() {
		
		sb = (SlipButton) findViewById(R.id.splitbutton);
		tx = (TextView) findViewById(R.id.consult_chooseSex);
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				// Sex is derived from the text just written, so true gives "男" and 1, and false
				// gives "女" and 2.
				tx.setText(CheckState ? "男" : "女");
				if("男".equals(tx.getText().toString())){
					sex = 1;
				} else{
					sex = 2;
				}
			}
		});
		
	}

	private void setTitle() {
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.tab_consult));
		textView.setVisibility(View.VISIBLE);
		Button Button1 = (Button) findViewById(R.id.item1);
		Button Button2 = (Button) findViewById(R.id.item3);
		Button1.setVisibility(View.VISIBLE);
		Button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// leftButtonListener
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});

		Button2.setVisibility(View.VISIBLE);
		Button2.setText(getResources().getString(R.string.common_submit));
		Button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// rightButtonListener
				age = consult_age.getText().toString().trim();
				title = consult_title.getText().toString().trim();
				content = consult_content.getText().toString().trim();
				// Only the length of age is checked: an empty value or one of three or more
				// characters is rejected, so "65" passes and "100" fails.
				if (age.equals("") || age.length() > 2) {
					customizeToast.SetToastShow("年龄不能为空或者不正确");
				} else if (title.equals("")) {
					customizeToast.SetToastShow("标题不能为空");
				} else if (content.equals("")) {
					customizeToast.SetToastShow("病症描述不能为空");
				} else if(Static.isLog){
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("jybt", title);// 就医标题 *
					paramsMap.put("jynl", age);// 就医年龄*
					paramsMap.put("xb", sex);// 性别 1男 2女 *
					paramsMap.put("bzms", content);// 病症描述*
					paramsMap.put("yhlsh", Static.logID);// 用户流水号*
					Connection_Params.encodeParam(paramsMap);
					// The request code Static.CONSULT is what showResult matches to recognise this
					// reply.
					new LLAsyTask(ConsultActivity.this,ConsultActivity.this,true,true).execute(new HttpQry("GET",Static.CONSULT,Static.urlStringConsult,paramsMap));
				}
			}
		});

	}

	@Override
	public void showResult(int requestCode, Object result) {
		
		if (requestCode == Static.CONSULT) {
			Commonality message = (Commonality) result;
			// A null reply counts as a failure; success requires the code to equal "ok", after
			// which the page is closed.
			if (message != null && message.getCode().equals("ok")) {
				customizeToast.SetToastShow("就诊咨询提交成功");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else {
				customizeToast.SetToastShow("就诊咨询提交失败");
			}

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
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ConsultActivity.this);
			}
		});
	}

}
