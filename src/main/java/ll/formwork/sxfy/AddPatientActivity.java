/*
 * Collects a new patient's details and posts them: initView sets up the title bar, the sex switch
 * and the form fields in that order. The complete button (item3) checks name, phone and ID length,
 * and only when Static.isLog is true builds a parameter map, passes it to
 * Connection_Params.encodeParam and sends a POST through LLAsyTask. showResult closes the screen
 * and sets Static.isUpdate on "ok", and otherwise turns the returned msg code into a toast. The
 * field sex is shared between the switch listener and the submit handler.
 */
package ll.formwork.sxfy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.Connection_Params;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SlipButton;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 新增就诊人页面
 *
 */
public class AddPatientActivity extends BaseActivity implements Qry{

	private EditText patient_name;
	private EditText patient_tel;
	private EditText patient_idcard;
	private EditText patient_email;
	private EditText patient_social;
	private EditText patient_health;
	private EditText patient_address;
	private EditText patient_medical_card;
	private CustomizeToast customizeToast;
	private SlipButton sb=null;
	private TextView tx=null;
	/**
	 * Starts at 2, the same value the switch listener sets for the unchecked state; it becomes 1
	 * only after the switch is turned on.
	 */
	private int sex = 2;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_add_patient);
		customizeToast = new CustomizeToast(AddPatientActivity.this);
		// setTitle installs a handler that reads the form fields, which are only looked up later
		// in setContent; this works because the handler runs on a click after initView has
		// finished.
		setTitle();
		choose();
		setContent();
	}
	
	public void setContent(){
		patient_name = (EditText) findViewById(R.id.patient_name_input);
		patient_tel = (EditText) findViewById(R.id.patient_tel_input);
		patient_idcard = (EditText) findViewById(R.id.patient_idcard__input);
		patient_email = (EditText) findViewById(R.id.patient_email_input);
		patient_social = (EditText) findViewById(R.id.patient_social_input);
		patient_health = (EditText) findViewById(R.id.patient_health_input);
		patient_address = (EditText) findViewById(R.id.patient_address_input);
		patient_medical_card = (EditText) findViewById(R.id.patient_medical_card);
	}
	
	
	
	/**
	 * 选择器
	 */
	public void choose(){
		sb=(SlipButton)findViewById(R.id.splitbutton);
		tx=(TextView)findViewById(R.id.chooseSex);
		sb.SetOnChangedListener(new SlipButton.OnChangedListener(){
			
			@Override
			public void OnChanged(boolean CheckState){//CheckState checkBox的状态
				// sex is derived from the label just set: checked gives "男" and sex 1, unchecked
				// gives "女" and sex 2.
				tx.setText(CheckState ? "男" : "女");
				if (tx.getText().equals("男")) {
					sex =1;
				}else {
					sex= 2;
				}
			}
		});
	}
	
	 private void setTitle(){
			TextView title = (TextView)findViewById(R.id.item2);
			title.setText(getResources().getString(R.string.patient_title));
			title.setVisibility(View.VISIBLE);
			Button back  = (Button)findViewById(R.id.item1);
			Button btn = (Button) findViewById(R.id.item3);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new Button.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
			});
			
			btn.setVisibility(View.VISIBLE);
			btn.setText(getResources().getString(R.string.common_complete));
			btn.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					// Checks run in order and stop at the first failure, so one tap shows at most
					// one toast.
					if (patient_name.getText().toString().trim().equals("")) {
						customizeToast.SetToastShow("姓名不能为空");
					} else if (patient_tel.getText().toString().trim().equals("")
							|| patient_tel.getText().toString().trim().length() < 11) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.phone_notnull));
					} else if (patient_idcard.getText().toString().trim() == null||patient_idcard.getText().toString().trim().length() < 18) {
						customizeToast.SetToastShow("身份证不能为空或者不正确");
					} else{
						// When Static.isLog is false the tap does nothing and shows no toast.
						if (Static.isLog) {
						Map<String, Object> map = new HashMap<>();
						map.put("yhlsh", Static.logID);
						map.put("hzmc",patient_name.getText().toString().trim());
						map.put("xb",sex);
						map.put("sjh", patient_tel.getText().toString().trim());
						map.put("sfzh",patient_idcard.getText().toString().trim());
						// Optional fields are put in the map even when left blank, as empty
						// strings after trim.
						map.put("zlkh",patient_medical_card.getText().toString().trim());
						map.put("hzyx",patient_email.getText().toString().trim());
						map.put("sbkh",patient_social.getText().toString().trim());
						map.put("jmjkkh",patient_health.getText().toString().trim());
						map.put("jzrdz",patient_address.getText().toString().trim());
						Connection_Params.encodeParam(map);
						HttpQry methodQry = new HttpQry("POST", Static.ADDPATIENT, Static.urlStringAddPatient, map);
						LLAsyTask llAsyTask = new LLAsyTask(AddPatientActivity.this, AddPatientActivity.this, true, true);
						llAsyTask.execute(methodQry);
						}
					}
				}
			});
		}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void showResult(int flag, Object object) {
		// Responses carrying any other flag are ignored.
		if(flag == Static.ADDPATIENT){
			Commonality commonality = (Commonality) object;
			if (commonality.getCode().equals("ok")) {
				customizeToast.SetToastShow("新增就诊人成功");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				Static.isUpdate = true;
			}else {
				// Failure reasons come back in getMsg: 05 phone, 08 card, 09 email, 10 social
				// card, 07 ID; any other value, including an unknown code, shows the generic
				// system error toast.
				if (commonality.getMsg().equals("05")) {
					customizeToast.SetToastShow("手机号码有误");
				} else if (commonality.getMsg().equals("08")) {
					customizeToast.SetToastShow("诊疗卡号有误");
				} else if (commonality.getMsg().equals("09")) {
					customizeToast.SetToastShow("邮箱格式有误");
				} else if (commonality.getMsg().equals("10")) {
					customizeToast.SetToastShow("社保卡号有误");
				} else if (commonality.getMsg().equals("07")) {
					customizeToast.SetToastShow("身份证格式有误");
				} else {
					customizeToast.SetToastShow("系统异常");
				}
				
			}
		}
	}

}
