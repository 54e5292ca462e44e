/*
 * Adds a card for a patient: initView reads a Commonality of card types, a name and hzlsh from the
 * launching Intent's extras, copies the type names into item, then wires the title bar and the
 * form. Tapping the type layout opens a single-choice dialog that stores zlklsh and sets
 * isChooseId. The confirm button (item3) checks the typed number and sends a GET request through
 * LLAsyTask built with this activity. showResult then either toasts success, closes the screen and
 * sets Static.isUpdate, or toasts failure and leaves the form open.
 */
package ll.formwork.sxfy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.DiagnosisType;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 新增诊疗卡页面
 *
 */
public class AddDiagnosisActivity extends BaseActivity implements Qry,View.OnClickListener{

	private TextView choose_diagnosis;
	private EditText diagnosis_id;
	private TextView diagnosis_name;
	private LinearLayout layout;
	private Intent intent;
	private Bundle bundle;
	private CustomizeToast customizeToast;
	private String[] item;
	private List<DiagnosisType> diagnosisTypes;
	private Commonality commonality;
	/**
	 * Set only by the dialog and cleared after each request is sent, so every submit needs a fresh
	 * type choice.
	 */
	private boolean isChooseId = false;
	/**
	 * Holds getZllxlsh of the chosen type; it is only read while isChooseId is true.
	 */
	private String zlklsh;
	
	List<Object> list;
	private ShowProgress showProgress;
	@Override
	public void initView() {
		setContentView(R.layout.activity_add_diagnosis);
		customizeToast = new CustomizeToast(AddDiagnosisActivity.this);
		intent = getIntent();
		bundle = intent.getExtras();
		
		// The launching Intent must carry extras with a Commonality under "diagnosistype",
		// otherwise this line or the next fails with a NullPointerException.
		commonality = (Commonality) bundle.get("diagnosistype");
		diagnosisTypes = commonality.getDiagnosisTypes();
		int size = diagnosisTypes.size();//获取诊疗卡类型数量
		item = new String[size];
		// item keeps the order of diagnosisTypes, so the dialog index which picks both the label
		// and the matching getZllxlsh.
		for(int i = 0;i<size;i++){
			diagnosisTypes.get(i).getZllxmc();
			item[i] = diagnosisTypes.get(i).getZllxmc();
		}
		
		setTitle();
		
		setContent();
	}
	
	/**
	 * 设置诊疗卡信息
	 */
	private void setContent() {
		choose_diagnosis = (TextView) findViewById(R.id.choose_diagnosis_type);
		diagnosis_id = (EditText) findViewById(R.id.diagnosis_id_input);
		diagnosis_name = (TextView) findViewById(R.id.diagnosis_name);
		diagnosis_name.setText(bundle.getString("name"));
		choose_diagnosis.setOnClickListener(this);
		diagnosis_id.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.choose_diagnosis_layout);
		layout.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// One handler serves the type layout and the title bar's confirm button, told apart by
		// view id; other ids fall to default and do nothing.
		case R.id.choose_diagnosis_layout:
			showDialog();
			break;
		case R.id.item3:
			String id = diagnosis_id.getText().toString().trim();
			// Only 8 to 13 characters after trimming pass; e.g. a 7-digit entry or an empty field
			// shows the toast, while 12 digits goes on to the type check.
			if("".equals(id)||(id.length() < 8 || id.length() > 13) ){
				customizeToast.SetToastShow("诊疗卡不能为空或位数不正确");
			}else {
				if (isChooseId) {
					Map<String, Object> map = new HashMap<>();
					map.put("zlkh", id);
					map.put("yhlsh", Static.logID);
					map.put("hzlsh",bundle.getString("hzlsh"));
					map.put("zllxlsh",zlklsh);
					HttpQry methodQry = new HttpQry("GET",Static.ADDDIAGNOSIS,Static.urlStringAddDiagnosis,map);
					LLAsyTask llAsyTask = new LLAsyTask(AddDiagnosisActivity.this,
							AddDiagnosisActivity.this, true, true);
					llAsyTask.execute(methodQry);
					// Cleared right after sending, so pressing confirm again without reopening the
					// dialog shows the choose-type toast instead of resending.
					isChooseId = false ;
				} else {
					customizeToast.SetToastShow("请选择诊疗卡类型！");
				}
				
			}
			break;

		default:
			break;
		}
	}

	private void setTitle() {
		TextView title =  (TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.diagnosis_title));
		title.setVisibility(View.VISIBLE);
		Button back = (Button)findViewById(R.id.item1);
		Button  btn = (Button) findViewById(R.id.item3);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		
		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.common_ok));
		btn.setOnClickListener(this);
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle("选择诊疗卡类型");
		// Index 0 is only preselected in the list; onClick runs on a tap, so no type counts as
		// chosen until the user taps an entry.
		builder.setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String type = item[which];
				choose_diagnosis.setText(type);
				zlklsh = diagnosisTypes.get(which).getZllxlsh();
				isChooseId = true;
				dialog.dismiss();
			}
			
		});
		builder.show();
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(AddDiagnosisActivity.this,
				getResources().getString(R.string.loading));
		// 在主线程显示ProgressDialog
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddDiagnosisActivity.this);
			}
		});
	}

	@Override
	public void showResult(int flag, Object object) {
		// Responses with any other flag are ignored; the flag is the same Static.ADDDIAGNOSIS
		// constant handed to the HttpQry.
		if (flag == Static.ADDDIAGNOSIS) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode().equals("ok")) {
				customizeToast.SetToastShow("新增诊疗卡成功");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				// finish only schedules the close, so this flag is still set after it.
				Static.isUpdate = true;
			} else {
				customizeToast.SetToastShow("新增诊疗卡失败");
			}
		}
	}

}
