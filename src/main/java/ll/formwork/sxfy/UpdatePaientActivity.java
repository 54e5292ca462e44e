/*
 * Shows an edit form prefilled from a Patient passed in the launching intent's extras under
 * "updatepatient", checks the input, and posts the changes to the server. initView loads the
 * layout, reads the extras, wires the title bar through setTitle and, only when a patient is
 * present, fills and binds the fields through setContent. The complete button's listener reads the
 * EditText fields that setContent assigns, so it relies on setContent having run. The server's
 * answer comes back through showResult, which LLAsyTask calls with the request id and the parsed
 * Commonality.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Patient;
import ll.formwork.mvc.model.PatientItem;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SlipButton;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

public class UpdatePaientActivity extends BaseActivity implements pagingQry{
	
	private EditText update_name;
	private EditText update_tel;
	private EditText update_idcard;
	private EditText update_diagnose_id;
	private EditText update_email;
	private EditText update_social;
	private EditText update_health;
	private EditText update_address;
	private TextView textView_sex;
	private CustomizeToast customizeToast;
	private Patient patient;
	private SlipButton sb = null;
	private List<PatientItem> items = null;
	/**
	 * Holds 1 while the switch shows 男 and 2 otherwise; it is static, so the value is shared by
	 * every instance of this activity and outlives it.
	 */
	private static int sex = 1;
	private String[] labels;
	private Intent intent;
	private Bundle bundle;

	@Override
	public void initView() {
		setContentView(R.layout.activity_update_patient);
		customizeToast =new CustomizeToast(this);
		intent = this.getIntent();
		bundle = intent.getExtras();
		// The intent must carry extras, since bundle is dereferenced without a check; a missing
		// key only skips setContent.
		patient = (Patient) bundle.get("updatepatient");
		setTitle();
		if (patient!=null) {
			setContent();	
		}
	}
	
	public void setContent(){
		update_name = (EditText) findViewById(R.id.update_name_input);
		update_name.setText(patient.getHzmc());
		update_tel = (EditText) findViewById(R.id.update_tel_input);
		update_tel.setText(patient.getSjh());
		update_idcard = (EditText) findViewById(R.id.update_idcard__input);
		// The literal text "null" from the patient record is shown as an empty field; the getter
		// must not return a Java null, because equals is called on it, and the same holds for the
		// fields below.
		update_idcard.setText(patient.getSfzh().equals("null")?"":patient.getSfzh());
		update_diagnose_id = (EditText) findViewById(R.id.update_diagnose_id);
		update_diagnose_id.setText(patient.getZlkh().equals("null")?"":patient.getZlkh());
		update_email = (EditText) findViewById(R.id.update_email_input);
		update_email.setText(patient.getHzyx().equals("null")?"":patient.getHzyx());
		update_social = (EditText) findViewById(R.id.update_social_input);
		update_social.setText(patient.getSbkh().equals("null")?"":patient.getSbkh());
		update_health = (EditText) findViewById(R.id.update_health_input);
		update_health.setText(patient.getJmjkkh().equals("null")?"":patient.getJmjkkh());
		update_address = (EditText) findViewById(R.id.update_address_input);
		update_address.setText(patient.getJzrdz().equals("null")?"":patient.getJzrdz());
		textView_sex = (TextView) this.findViewById(R.id.chooseSex);
		sb = (SlipButton) findViewById(R.id.splitbutton);
		// Any xb other than "1", null included, puts the switch off and selects 2.
		if("1".equals(patient.getXb())){
			sb.setCheck(true);
			textView_sex.setText("男");
			sex = 1;
		}else {
			sb.setCheck(false);
			textView_sex.setText("女");
			sex = 2;
		}
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {		 
			@Override
			public void OnChanged(boolean CheckState) {
					// sex is derived from the label just set, so a check state of true gives 男 and
					// 1, false gives 女 and 2.
					textView_sex.setText(CheckState ? "男" : "女");
					if(textView_sex.getText().equals("男")){
						sex = 1;
					}else {
						sex = 2;
					}
			}
		});
	}
	
	private void setTitle(){
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("修改就诊人");
		textView.setVisibility(View.VISIBLE);
		final Button button = (Button) findViewById(R.id.item1);
		Button btn = (Button) findViewById(R.id.item3);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.common_complete));
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Checks run in order and only the first failure shows a toast: the name must be
				// non-blank, the trimmed phone at least 11 characters, and the trimmed ID card at
				// least 18 characters.
				if(update_name.getText().toString().trim().equals("")){
					customizeToast.SetToastShow("姓名不能为空");
				}else if(update_tel.getText().toString().trim().equals("")||update_tel.getText().toString().trim().length()<11){
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}else if (update_idcard.getText().toString().trim()==null || update_idcard.getText().toString().trim().length()<18) {
					 customizeToast.SetToastShow("身份证不能为空或者不正确");
				}else {
					// Nothing is sent unless Static.isLog is set; the click then has no visible
					// effect.
					if(Static.isLog){
						Map<String, Object> params1 = new HashMap<String,Object>();	
						params1.put("yhlsh", Static.logID);
						// The patient key sent as hzlsh comes from the extras string "type", not
						// from the Patient object.
						params1.put("hzlsh", bundle.getString("type"));
						params1.put("hzmc",update_name.getText().toString().trim());
						params1.put("xb", sex);
						params1.put("sjh", update_tel.getText().toString().trim());
						params1.put("sfzh", update_idcard.getText().toString().trim());
						params1.put("zlkh", update_diagnose_id.getText().toString().trim());
						params1.put("hzyx", update_email.getText().toString().trim());
						params1.put("sbkh", update_social.getText().toString().trim());
						params1.put("jmjkkh", update_health.getText().toString().trim());
						params1.put("jzrdz", update_address.getText().toString().trim());
						// Both flags are true, so showSuggestMsg runs around the request and a
						// dialog appears for any non-200 status; a 200 answer reaches showResult
						// with Static.UPDATEPATIENT.
						new LLAsyTask(UpdatePaientActivity.this, UpdatePaientActivity.this, true, true).execute(new HttpQry("POST",Static.UPDATEPATIENT,Static.urlStringUpdatePatient, params1));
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
	public void showResult(int qryId, Object object) {
		// Only the update request is handled; a code of "ok" closes the page and sets
		// Static.isUpdate, and any other code just shows a failure toast.
		if (qryId == Static.UPDATEPATIENT) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode().equals("ok")) {
				customizeToast.SetToastShow("修改就诊人成功");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				Static.isUpdate = true; 
			}else {
				customizeToast.SetToastShow("修改就诊人失败");
			}
		}
	}

	@Override
	public void queryMore() {
		
	}

}
