/*
 * Lists payment records passed in by the launching Intent under "payrecord", handing the whole
 * Commonality to PAdapter. When the record list is null, the list gets no adapter and the pay_text
 * message is shown instead. The pagingQry callbacks are empty, so no paging or requests happen
 * here.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ll.formwork.adapter.PAdapter;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class PayRecordActivity extends BaseActivity implements pagingQry {
	
	private ListView pay_record_list;

	@Override
	public void initView() {
		setContentView(R.layout.activity_pay);
		setTitle();
		Intent intent=getIntent();
		Bundle bundel=intent.getExtras();
		Commonality commonality=(Commonality)bundel.get("payrecord");
		pay_record_list=(ListView) findViewById(R.id.pay_record);
		// A non-null but empty list still takes the adapter branch, so pay_text appears only when
		// getPayRecords() returns null.
		if(commonality.getPayRecords()!=null){
			pay_record_list.setAdapter(new PAdapter(PayRecordActivity.this,commonality));
		}else{
			TextView pay_text=(TextView) findViewById(R.id.pay_text);
			pay_text.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	//设置头部内容
	private void setTitle() {
		TextView titlename = (TextView) findViewById(R.id.item2);
		titlename.setText("预约记录");
		titlename.setVisibility(View.VISIBLE);
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back calls ScreenManager.goBlackPage and then finishes this activity.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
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
	public void showResult(int type, Object obj) {
	}

	@Override
	public void queryMore() {
	}
}
