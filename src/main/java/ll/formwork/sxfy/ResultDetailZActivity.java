/*
 * Shows one record chosen on the list screen; ResultActivity opens it for records whose type is
 * not "门诊". The header fields Xm, Nl, Ysmc, Zyys, Ksmc, Rq and Zd come from the record list passed
 * as "docotor", at the two passed positions. The list below shows the getDetails() entries of the
 * fetched detail, with Fymc, Fyje and Cfh on each row. initView must read the extras before it
 * calls setContent; the pagingQry callbacks do no work here.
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

public class ResultDetailZActivity extends BaseActivity implements pagingQry{

	private Intent intent;
	private Bundle bundle;
	private Commonality doctor,doctorDetail;
	private ListView resultz_detail;
	private TextView resultz_name,resultz_age,resultz_ry,resultz_zy,
	resultz_zyks,resultz_date,resultz_zd;
	private int itemGroupPosition,itemchildPosition;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_result_detailz);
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
		  resultz_name = (TextView) this.findViewById(R.id.resultz_name);
	       resultz_age = (TextView) this.findViewById(R.id.resultz_age);
	       resultz_ry= (TextView) this.findViewById(R.id.resultz_ry);
	       resultz_zy = (TextView) this.findViewById(R.id.resultz_zy);
	       resultz_zyks= (TextView) this.findViewById(R.id.resultz_zyks);
	       resultz_date = (TextView) this.findViewById(R.id.resultz_date);
	       resultz_zd = (TextView) this.findViewById(R.id.resultz_zd);
		resultz_detail = (ListView) this.findViewById(R.id.resultz_detail);
		
		// Each header value is read again from doctor.getEmrs() at the passed positions; unlike
		// the other detail screen, Ysmc fills resultz_ry, Zyys fills resultz_zy and Ksmc fills
		// resultz_zyks, while Bah and Zs are not shown.
		resultz_name.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getXm());
	       resultz_age.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getNl());
	       resultz_ry.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getYsmc());
	       resultz_zy.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getZyys());
	       resultz_zyks.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getKsmc());
	       resultz_date.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getRq());
	       resultz_zd.setText(doctor.getEmrs().get(itemGroupPosition).getDoctors().get(itemchildPosition).getZd());
	     // With no details no adapter is set, so ResultAdapter.getCount never calls size() on
	     // null; the list then stays empty.
	     if(doctorDetail.getDetails()!=null){
	    	 resultz_detail.setAdapter(new ResultAdapter(this,doctorDetail));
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
				ResultDetailZActivity.this.finish();
			}
		});
	}

	/**
	 * Flat adapter over getDetails() of the fetched detail; every row reports id 0, and its rows
	 * use the same item layout and view ids as the other detail screen.
	 */
	class ResultAdapter extends BaseAdapter {
		private Commonality commonality;
		private Context mContext;

		public ResultAdapter(Context mContext, Commonality commonality) {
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
			// A row is inflated only when there is none to reuse; its text is set on every call,
			// so a reused convertView shows the values of its new item.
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

				// Fymc, Fyje and Cfh fill the three text views in that order, and the name view is
				// marked selected on each bind.
				holder1.patient_name.setText(commonality.getDetails().get(
						position).getFymc());
				holder1.patient_type.setText(commonality.getDetails().get(
						position).getFyje());
				holder1.patient_date.setText(commonality.getDetails().get(
						position).getCfh());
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
