/*
 * Shows the details of one payment or appointment record taken from a Commonality passed in the
 * launching Intent. initView reads the record list and a position from the extras. setTitle wires
 * the header and its back button, and setContent binds the eight TextView fields. Only after that
 * are the record's values written into those fields. The Qry callbacks are all empty, so this
 * screen makes no requests of its own.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class PayDetailActivity extends BaseActivity implements Qry {
	//医生名称
	private TextView pay_doctorname;
	//患者姓名
	private TextView pay_patientname;
	//科室名称
	private TextView ks_name;
	//预约日期
	private TextView pay_date;
	//就诊时间段
	private TextView pay_datedetail;
	//挂号价格
	private TextView guahao_price;
	//预约状态
	private TextView pay_state;
	//支付类别
	private TextView pay_sort;
	//当前记录在列表中的位置
	private int position;
	//支付状态
	private String state;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_paydetail);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The extras must hold a Commonality under "paydetail" and the record index under
		// "position". Bundle.getInt yields 0 when "position" is absent, so the first record would
		// be shown.
		Commonality commonality=(Commonality) bundle.get("paydetail");
		position=bundle.getInt("position");
		
		setTitle();
		// setContent must run before the setText calls below, because it is what assigns the
		// TextView fields they write to.
		setContent();
		
		pay_doctorname.setText(commonality.getPayRecords().get(position).getYsmc());
		pay_patientname.setText(commonality.getPayRecords().get(position).getJzrmc());
		ks_name.setText(commonality.getPayRecords().get(position).getKbmc());
		pay_date.setText(commonality.getPayRecords().get(position).getYyrq());
		pay_datedetail.setText(commonality.getPayRecords().get(position).getJtsjd());
		guahao_price.setText(commonality.getPayRecords().get(position).getYyjg());
		// Putting the literal first lets a null status fall to the unpaid branch. "1" shows 已付款,
		// and anything else, null included, shows 未付款.
		if("1".equals(commonality.getPayRecords().get(position).getYyfkzt())){
			state="已付款";
		}else{
			state="未付款";
		}
		pay_state.setText(state);
		pay_sort.setText(commonality.getPayRecords().get(position).getZflbhz());
	}
	
	//设置头部内容
	private void setTitle() {
		TextView titlename = (TextView) findViewById(R.id.item2);
		titlename.setText("预约详细记录");
		titlename.setVisibility(View.VISIBLE);
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back calls the shared ScreenManager.goBlackPage and then finishes this activity.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	//设置页面内容
		public void setContent(){
			pay_doctorname=(TextView) findViewById(R.id.pay_doctorname);
			pay_patientname=(TextView) findViewById(R.id.pay_patientname);
			ks_name=(TextView) findViewById(R.id.ks_name);
			pay_date=(TextView) findViewById(R.id.pay_date);
			pay_datedetail=(TextView) findViewById(R.id.pay_datedetail);
			guahao_price=(TextView) findViewById(R.id.guahao_price);
			pay_state=(TextView) findViewById(R.id.pay_state);
			pay_sort=(TextView) findViewById(R.id.pay_sort);
		}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void showResult(int type, Object obj) {
		
	}

}
