/*
 * Read-only detail view of one registration record passed in through the launching intent's
 * extras. initView pulls the RegistrationRecord out of the bundle, sets the title bar, and then
 * copies the record's fields into nine text views. The payment state "0" is shown as unpaid and
 * any other value as paid. The Qry callbacks are left empty because this screen makes no requests.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.RegistrationRecord;

/**
 * 挂号记录详情界面
 */
public class RegistrationItemActivity extends BaseActivity implements Qry {

    private TextView textView_doctorname,
            textView_doctorname_type,
            textView_patientname,
            textView_departments,
            textView_date,
            textView_datedetail,
            textView_price,
            textView_state,
            textView_sort;
    private RegistrationRecord registrationRecord;
    private Intent intent;
    private Bundle bundle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_registration_item);
        intent = getIntent();
        bundle = intent.getExtras();
        // Precondition: the starting intent must carry extras holding a RegistrationRecord under
        // the key "registrationRecord", because setContent dereferences it without a check.
        registrationRecord = (RegistrationRecord) bundle.get("registrationRecord");

        setTitle();
        // Must run after registrationRecord is assigned above, since every text view is filled
        // from it.
        setContent();
    }

    private void setTitle() {
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.centerregistration_title));
        textView.setVisibility(View.VISIBLE);

        Button button_back = (Button) findViewById(R.id.item1);
        button_back.setVisibility(View.VISIBLE);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the screen manager's page and finishes this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });
    }

    private void setContent() {
        textView_doctorname = (TextView) findViewById(R.id.registrationItem_doctorname);
        textView_doctorname.setText(registrationRecord.getYsmc());

        textView_doctorname_type = (TextView) findViewById(R.id.registrationItem_doctorname_type);
        textView_doctorname_type.setText(registrationRecord.getGhlbmc());

        textView_patientname = (TextView) findViewById(R.id.registrationItem_patientname);
        textView_patientname .setText(registrationRecord.getJzrmc());

        textView_departments = (TextView) findViewById(R.id.registrationItem_departments);
        textView_departments .setText(registrationRecord.getKbmc());

        textView_date = (TextView) findViewById(R.id.registrationItem_date);
        textView_date .setText(registrationRecord.getYyrq());

        textView_datedetail = (TextView) findViewById(R.id.registrationItem_datedetail);
        textView_datedetail .setText(registrationRecord.getJtsjd());

        textView_price = (TextView) findViewById(R.id.registrationItem_price);
        textView_price .setText(registrationRecord.getYyjg() );

        textView_state = (TextView) findViewById(R.id.registrationItem_state);
        // Calling equals on the literal also handles a null getJzzt: only "0" shows 未支付 (unpaid),
        // while null or any other value shows 已支付 (paid).
        textView_state .setText( "0".equals(registrationRecord.getJzzt()) ? "未支付" :"已支付");

        textView_sort = (TextView) findViewById(R.id.registrationItem_sort);
        textView_sort .setText(registrationRecord.getZflbhz());

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {

    }

    @Override
    public void showResult(int code, Object object) {

    }
}
