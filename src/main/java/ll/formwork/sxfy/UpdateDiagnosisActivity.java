/*
 * Edits or deletes one diagnosis card whose DiagnosisItem arrives in the "updateDiagnosis" extra.
 * initView reads the item, then setTitle and setContent show its card number and type name and
 * register this activity as the click listener. The complete button sends an UPDATEDIAGNOSIS
 * request after a length check, and the delete button sends DELETEDIAGNOSIS after a confirmation
 * dialog. Both replies come back to showResult, which on an "ok" code toasts, pops the page and
 * sets Static.isUpdate.
 */
package ll.formwork.sxfy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.DiagnosisItem;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class UpdateDiagnosisActivity extends BaseActivity implements pagingQry,
        View.OnClickListener {

    private boolean isDelete = false;
    private Button button_right;
    private String[] item;
    /**
     * The card being edited. Its zllsh, zllxlsh and hzlsh are sent unchanged with every update,
     * and its zllsh with the delete.
     */
    private DiagnosisItem diagnosisItem;
    private EditText diagnosis_id_update;
    private TextView updatetype;
    private CustomizeToast customizeToast;
    private Button delete_id;
    private Intent intent;
    private Bundle bundle;
    private ShowProgress showProgress;// 进度条

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_diagnosis);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        bundle = intent.getExtras();
        // Must be read before setContent, which fills the card number and type fields from it.
        diagnosisItem = (DiagnosisItem) bundle.get("updateDiagnosis");
        setTitle();
        setContent();
    }

    /**
     * This one handler serves the delete button and the complete button (item3). The type label
     * is registered too, but has no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_id:
                showDialog();
                break;
            case R.id.item3:
                // The raw text is used without trimming, so spaces count toward the length and are
                // sent as part of zlkh.
                String update = diagnosis_id_update.getText().toString();
                // 校验诊疗卡号位数,合法时调用修改接口
                if ("".equals(update) || update.length() < 8|| update.length() > 13) {
                    customizeToast.SetToastShow("诊疗卡不能为空或位数不正确");
                } else {

                    Map<String, Object> params = new HashMap<String, Object>();
                    // Only zlkh carries the edited value; the other keys identify the card and the
                    // user.
                    params.put("zlkh", update);// 新的诊疗卡号
                    params.put("yhlsh", Static.logID); //用户流水号
                    params.put("zllsh", diagnosisItem.getZllsh());//诊疗流水号
                    params.put("zllxlsh", diagnosisItem.getZllxlsh());//诊疗类型流水号
                    params.put("hzlsh", diagnosisItem.getHzlsh()); //患者流水号
                    // The activity is both the context and the pagingQry callback, and
                    // Static.UPDATEDIAGNOSIS is the id that showResult checks.
                    LLAsyTask UPDATEDIAGNOSISTask = new LLAsyTask(UpdateDiagnosisActivity.this, UpdateDiagnosisActivity.this, true, true);
                    UPDATEDIAGNOSISTask.execute(new HttpQry("GET",
                            Static.UPDATEDIAGNOSIS, Static.urlStringUpdateDiagnosis, params));
                }
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    // 设置显示内容
    private void setContent() {

        delete_id = (Button) findViewById(R.id.delete_id);
        diagnosis_id_update = (EditText) findViewById(R.id.diagnosis_id_update); //诊疗卡号
        // Prefills the field with the current card number, so submitting without edits resends
        // that number.
        diagnosis_id_update.setText(diagnosisItem.getZlkh());
        updatetype = (TextView) findViewById(R.id.update_diagnosis_type); //诊疗类别
        updatetype.setText(diagnosisItem.getZllxmc());
        updatetype.setOnClickListener(this);
        delete_id.setOnClickListener(this);

    }

    // 设置标题头
    private void setTitle() {
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.update_diagnosis));
        textView.setVisibility(View.VISIBLE);

        Button button_left = (Button) findViewById(R.id.item1);
        button_left.setVisibility(View.VISIBLE);
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getScreenManager().goBlackPage();
                UpdateDiagnosisActivity.this.finish(); // 销毁当前的页面
            }
        });

        // item3 becomes the complete button; its id is the second case in onClick.
        button_right = (Button) findViewById(R.id.item3);
        button_right.setVisibility(View.VISIBLE);
        button_right.setText(getResources()
                .getString(R.string.common_complete));
        button_right.setOnClickListener(this);
    }

    private void showRadioDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择诊疗卡类型");
        builder.setSingleChoiceItems(item, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Confirmation before deleting: OK sends the request and then dismisses the dialog, while
     * cancel only dismisses it.
     */
    private void showDialog() {
        final CustomizeDialog custom = new CustomizeDialog(
                UpdateDiagnosisActivity.this);
        custom.setMessage("您是否要删除诊疗卡?");
        custom.setLeftButton(R.string.common_ok,
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The delete request carries only yhlsh and zllsh.
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("yhlsh", Static.logID); //用户ID
                        params.put("zllsh", diagnosisItem.getZllsh());//诊疗流水号

                        LLAsyTask DELETEDIAGNOSIS = new LLAsyTask(UpdateDiagnosisActivity.this, UpdateDiagnosisActivity.this, true, true);
                        DELETEDIAGNOSIS.execute(new HttpQry("GET",
                                Static.DELETEDIAGNOSIS, Static.urlStringDELETEDiagnosis, params));
                        //  调用删除诊疗卡接口  true,true=> 显示进度条
                        custom.dismiss();
                    }
                });
        custom.setRightButton(R.string.common_cancel,
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        custom.dismiss();
                    }
                });
        custom.FullWithCostomizeShow();
    }

    @Override
    public void queryMore() {

    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        // The progress dialog is shown from a Runnable posted to the inherited handler.
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(UpdateDiagnosisActivity.this);
            }
        });
    }

    @Override
    public void showResult(int id, Object object) {
        // Success is judged by getCode() equal to "ok", whereas SuggestActivity compares getMsg().
        // Any other code shows the failure toast and keeps the page open.
        if (id == Static.UPDATEDIAGNOSIS) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode().equals("ok")) {
                customizeToast.SetToastShow("诊疗卡修改成功");
                ScreenManager.getScreenManager().goBlackPage();
                // 销毁当前的页面
                UpdateDiagnosisActivity.this.finish();
                // Set to true after a successful update or delete; nothing in this class resets
                // it.
                Static.isUpdate = true;
            } else  {
                customizeToast.SetToastShow("诊疗卡修改失败");
            }
        }
        if (id == Static.DELETEDIAGNOSIS) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode().equals("ok")) {
                customizeToast.SetToastShow("诊疗卡删除成功");
                ScreenManager.getScreenManager().goBlackPage();
                // 销毁当前的页面
                UpdateDiagnosisActivity.this.finish();
                Static.isUpdate = true;
            } else {
                customizeToast.SetToastShow("诊疗卡删除失败");
            }
        }
    }

}
