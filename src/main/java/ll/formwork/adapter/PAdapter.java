/*
 * Lists payment records from commonality.getPayRecords(), one row per record showing the patient
 * name, department name and date. Each row, whether new or recycled, is filled in getView and
 * given a click listener. The listener opens PayDetailActivity with the whole commonality object
 * and the row's position in a Bundle, so the detail screen picks out the record itself.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.sxfy.PayDetailActivity;
import ll.formwork.sxfy.R;

public class PAdapter extends BaseAdapter {
    private Context mContext;
    private Commonality commonality;

    public PAdapter(Context context,Commonality commonality) {
        this.mContext = context;
        this.commonality = commonality;
    }

    @Override
    public int getCount() {
        // A null record list throws here instead of counting as empty.
        return commonality.getPayRecords().size();
    }

    @Override
    public Object getItem(int position) {
        return commonality.getPayRecords().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds of false keeps the list from
        // relying on it.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to reuse; the text and the click listener
        // are set on every call, so a recycled row shows and opens its new record.
        if(convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_record_listitem, null);
        }
            // A fresh holder is built and its views are looked up again on every call, recycled
            // rows included.
            ViewHolder1 vh1 = new ViewHolder1();
            vh1.patient_name = (TextView) convertView.findViewById(R.id.pay_record_text_name);
            vh1.patient_type = (TextView) convertView.findViewById(R.id.pay_record_text_type);
            vh1.patient_date = (TextView) convertView.findViewById(R.id.pay_record_text_date);
            vh1.patient_name.setText(commonality.getPayRecords().get(position).getJzrmc());
            vh1.patient_type.setText(commonality.getPayRecords().get(position).getKbmc());
            vh1.patient_date.setText(commonality.getPayRecords().get(position).getYyrq());
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,PayDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // The whole model goes in under paydetail and the index under position, boxed
                    // as an Integer. This compiles only because Commonality is Serializable.
                    mBundle.putSerializable("paydetail", commonality);
                    mBundle.putSerializable("position", position);
                    intent.putExtras(mBundle);
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context.
                    ScreenManager.getScreenManager().StartPage((Activity) mContext, intent, true);
                }
            });
            convertView.setTag(vh1);
        return convertView;
    }
    /**
     * Holds the three text views of one payment row.
     */
    public class ViewHolder1 {
        private TextView patient_name;  //保存病人名字
        private TextView patient_type;  //保存科室名称
        private TextView patient_date;  //保存日期
    }

}
