/*
 * Shows one record chosen on the list screen. The header fields Xm, Nl, Ksmc, Ysmc, Bah, Rq, Zs
 * and Zd come from the record list passed as "docotor", at the two passed positions. The list
 * below shows the getDetails() entries of the fetched detail, with Fymc, Fyje and Cfh on each row.
 * initView must read the extras before it calls setContent, because setContent uses those fields;
 * the pagingQry callbacks do no work here.
 */
package ll.formwork.sxfy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class ResultDetailActivity extends BaseActivity implements pagingQry {

	private Intent intent;
	private Bundle bundle;
	private Commonality doctor,doctorDetail;
	private ListView result_detail;

	 private TextView result_name,result_age,result_ks,result_doctorname,
	 result_bnh,result_date,result_zs,result_zd;
	 private int itemGroupPosition,itemchildPosition;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_result_detail);
		this.setTitle();
		intent = this.getIntent();
		bundle = intent.getExtras();
		// These keys must match the ones ResultActivity puts, including the spelling "docotor";
		// getInt returns 0 for a missing position, which would select the first group or record.
		doctor = (Commonality) bundle.get("docotor");
		doctorDetail = (Commonality) bundle.get("doctorDetail");
		itemGroupPosition = bundle.getInt("itemGroupPosition");
		itemchildPosition = bundle.getInt("itemchildPosition");
		setContent();
	}

	private void setContent(){
		result_name = (TextView) this.findViewById(R.id.result_name);
	     result_age = (TextView) this.findViewById(R.id.result_age);
	     result_ks= (TextView) this.findViewById(R.id.result_ks);
	     result_doctorname = (TextView) this.findViewById(R.id.result_doctorname);
	     result_bnh= (TextView) this.findViewById(R.id.result_bnh);
	     result_date = (TextView) this.findViewById(R.id.result_date);
	     result_zs = (TextView) this.findViewById(R.id.result_zs);
	     result_zd = (TextView) this.findViewById(R.id.result_zd);
		result_detail = (ListView) this.findViewById(R.id.result_detail);
		
		 // Every header value is read again from doctor.getEmrs() at the passed positions, so the
		 // list must have the same order it had when the row was tapped.
		 result_name.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getXm());
	     result_age.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getNl());
	     result_ks.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getKsmc());
	     result_doctorname.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getYsmc());
	     result_bnh.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getBah());
	     result_date.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getRq());
	     result_zs.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getZs());
	     result_zd.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getZd());
	     // With no details no adapter is set, so ResultAdapter.getCount never calls size() on
	     // null; the list then stays empty.
	     if(doctorDetail.getDetails()!=null){
	    	 result_detail.setAdapter(new ResultAdapter(this,doctorDetail));
	     }
	 }
	
	/**
	 * Shows a fixed title and makes item1 go back through ScreenManager before finishing this
	 * activity.
	 */
	private void setTitle() {
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setText("电子病历详情");
		item2.setVisibility(View.VISIBLE);

		Button item1 = (Button) this.findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				ResultDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Flat adapter over getDetails() of the fetched detail; every row reports id 0.
	 */
	class ResultAdapter extends BaseAdapter {
		private Commonality commonality;
		private Context mContext;

		public ResultAdapter(Context mContext,Commonality commonality){
			this.mContext = mContext;
			this.commonality = commonality;
		}
		
		public int getCount() {
			return commonality.getDetails().size();
		}

		public Object getItem(int position) {
			return commonality.getDetails().get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to reuse; its values are bound on every
			// call, so a recycled view shows the item it now stands for.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.result_detail_listitem, null);
			}
				ViewHolder1 holder1 = new ViewHolder1();
				holder1.patient_name = (TextView) convertView
						.findViewById(R.id.record_text_name);
				holder1.patient_type = (TextView) convertView
						.findViewById(R.id.record_text_type);
				holder1.patient_date = (TextView) convertView
						.findViewById(R.id.record_text_date);

				// Fymc, Fyje and Cfh fill the three text views of result_detail_listitem in that
				// order, and the name view is marked selected on each bind.
				holder1.patient_name.setText(commonality.getDetails().get(position).getFymc());
				holder1.patient_type.setText(commonality.getDetails().get(position).getFyje());
				holder1.patient_date.setText(commonality.getDetails().get(position).getCfh());
				holder1.patient_name.setSelected(true);
				convertView.setTag(holder1);
			return convertView;
		}

		public class ViewHolder1 {
			private TextView patient_name;
			private TextView patient_type;
			private TextView patient_date;
		}
	}

	
	
	
	
	
	/**
	 * This screen loads nothing itself, so all four pagingQry callbacks are left empty.
	 */
	public void doQuery() {

	}

	public void queryMore() {

	}

	public void showSuggestMsg() {

	}

	public void showResult(int tag, Object obj) {

	}

}
