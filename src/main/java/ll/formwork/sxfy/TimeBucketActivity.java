/*
 * Lists the schedule slots of one doctor on one date and, on a tap, requests the data needed to
 * pick a patient before moving on. initView reads the extras bundle, whose "doctortime" entry is a
 * Commonality holding the DoctorTime list; the list view, the adapter and the tap handler all read
 * that same list. A tap that passes the count check stores its position in tag and sends a
 * Static.ChOOSE request. showResult then combines the reply with the stored slot and the original
 * extras and opens ChoosePatientActivity.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.DoctorTime;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.ShowProgress;

public class TimeBucketActivity extends BaseActivity implements pagingQry {

    /**
     * Kept from initView so that showResult can later copy kbbm, yslsh and doctor from the same
     * extras.
     */
    private Bundle bundle;
    private Intent intent;
    private Commonality commonality;
    /**
     * Position of the last tapped slot that sent a request. showResult reads price and pblsh from
     * this index, so a second tap before the first reply arrives changes which slot is forwarded.
     */
    private int tag = 0;
    private ShowProgress showProgress;// 进度条
    
    @Override
    public void initView() {
        intent = getIntent();
        bundle = intent.getExtras();
        // The extras must contain a Commonality under "doctortime"; the getDoctorTimes call below
        // reads it straight away.
        commonality = (Commonality) bundle.get("doctortime");
        setContentView(R.layout.activity_timebucket);
        setTitle();
        // With a null slot list the header texts and the list are left unset, since the adapter's
        // getCount would dereference the list.
        if (commonality.getDoctorTimes() != null) {
            setContent();
        }
    }

    private void setContent() {
        TextView textView_name = (TextView) findViewById(R.id.doctor_name);
        TextView textView_time = (TextView) findViewById(R.id.doctor_time);
        textView_name.setText(bundle.getString("doctor"));
        textView_time.setText(bundle.getString("date"));

        ListView listView = (ListView) findViewById(R.id.price_list);
        listView.setAdapter(new TimeBucketAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Without Static.isLog the counts are not checked; showDialog offers to open
                // LoginActivity instead.
                if (Static.isLog) {
                    // kyysl and wcsl are parsed as integers, and a request is sent only when kyysl
                    // is strictly greater. For example, kyysl 10 with wcsl 9 sends; 10 with 10
                    // leaves the tap without effect or message.
                    int i = Integer.parseInt(commonality.getDoctorTimes()
                            .get(position).getKyysl()); //可用的数量
                    int j = Integer.parseInt(commonality.getDoctorTimes()
                            .get(position).getWcsl());
                    if (i > j) {
                        tag = position;
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Only yhlsh, taken from Static.logID, is sent. The slot is not part of
                        // the request and is recovered later through tag.
                        params.put("yhlsh", Static.logID);
                        LLAsyTask ChooseTask = new LLAsyTask(
                                TimeBucketActivity.this,
                                TimeBucketActivity.this, true, true);
                        ChooseTask.execute(new HttpQry("GET",
                                Static.ChOOSE, Static.urlStringChoose, params));
                    }
                } else {
                    showDialog();
                }
            }
        });
    }

    /**
     * Adapter over commonality's DoctorTime list. Positions and ids are list indices, so the tap
     * handler's position indexes the same list.
     */
    class TimeBucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commonality.getDoctorTimes().size();
        }

        @Override
        public Object getItem(int position) {
            return commonality.getDoctorTimes().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(TimeBucketActivity.this).inflate(
                    R.layout.price_list_item, null);
            TextView view1 = (TextView) view
                    .findViewById(R.id.price_textview_left);
            DoctorTime time = (DoctorTime) getItem(position);
            // The row text joins start, end and fee. For example, kssj "08:00", jssj "08:30" and
            // bzsfjg "5" give "08:00-08:30    挂号费：5元".
            view1.setText(time.getKssj() + "-" + time.getJssj() + "    挂号费："
                    + time.getBzsfjg() + "元");
            return view;
        }

    }

    private void showDialog() {
        final CustomizeDialog custom = new CustomizeDialog(
                TimeBucketActivity.this);
        custom.setMessage(getResources().getString(R.string.message));
        custom.setLeftButton(R.string.common_ok,
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TimeBucketActivity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                TimeBucketActivity.this, intent, true);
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

    private void setTitle() {
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.choose_date));
        textView.setVisibility(View.VISIBLE);

        Button button = (Button) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getScreenManager().goBlackPage();
                TimeBucketActivity.this.finish(); // 销毁当前的页面
            }
        });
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
        // The progress dialog is shown from a Runnable posted to the inherited handler.
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(TimeBucketActivity.this);
            }
        });
    }

    @Override
    public void showResult(int id, Object object) {
        if (id == Static.ChOOSE) {
            Commonality commonality_ = (Commonality) object;
            Intent intent = new Intent(TimeBucketActivity.this,
                    ChoosePatientActivity.class);
            Bundle mBundle = new Bundle();
            // A null reply still opens ChoosePatientActivity, just without the "patient" extra.
            if(commonality_!=null){
                mBundle.putSerializable("patient", commonality_);
            }
            mBundle.putString("kbbm", bundle.getString("kbbm")); //科别ID
            mBundle.putString("yslsh", bundle.getString("yslsh")); //医生流水号
            mBundle.putString("doctor", bundle.getString("doctor")); // 医生名字

            // The fee and the schedule number come from the slot at tag, not from the reply.
            mBundle.putString("price", commonality.getDoctorTimes().get(tag)
                    .getBzsfjg()); // 挂号费用
            mBundle.putString("pblsh", commonality.getDoctorTimes().get(tag)
                    .getPblsh()); // 排班流水号
            intent.putExtras(mBundle);
            ScreenManager.getScreenManager().StartPage(
                    TimeBucketActivity.this, intent, true);
        }
    }

}
