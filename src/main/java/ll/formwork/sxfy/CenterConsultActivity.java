/*
 * Shows one consultation record passed in as the "consult_title" extra. When it has consults, it
 * uses an expandable list backed by CListAdapter that keeps at most one group open; otherwise it
 * uses a plain text view. The title bar offers back and a button opening ConsultActivity. As a Qry
 * callback it shows a loading dialog on the shared handler and, for a SEARCHCHAT result, opens
 * ConsultChat with the returned record as "chat".
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ll.formwork.adapter.CListAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

/**
 * 个人中心的常用咨询和解释说明
 * 
 *
 */
public class CenterConsultActivity extends BaseActivity implements Qry{
	private TextView tx;
	private Commonality commonality;
	private ExpandableListView elistview;
	private ShowProgress showProgress;
	@Override
	public void initView() {
		setContentView(R.layout.activity_center_consult);
		Intent intent = getIntent();
		commonality = (Commonality) intent.getExtras().get("consult_title");
		tx = (TextView) findViewById(R.id.consult_text);
		elistview = (ExpandableListView) findViewById(R.id.consult_list);
		// A null consult list picks the text-only layout; an empty but non-null list still shows
		// the empty list.
		if(commonality.getConsults() != null){
			elistview.setGroupIndicator(null);// 设置伸缩按钮
			elistview.setAdapter(new CListAdapter(this,commonality, this, this));
			tx.setVisibility(View.GONE);
			elistview.setVisibility(View.VISIBLE);

			// E.g. with groups 0 to 3 and group 1 open, expanding group 2 collapses 0, 1 and 3,
			// leaving only 2 open.
			elistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

				public void onGroupExpand(int groupPosition) {// 仅允许展开一个父节点
					// Every other group is collapsed, so only one stays open.
					for (int i = 0; i < elistview.getExpandableListAdapter().getGroupCount(); i++) {
						if (groupPosition != i) {
							elistview.collapseGroup(i);
						}
					}
				}
			});
		}else{
			tx.setVisibility(View.VISIBLE);
			elistview.setVisibility(View.GONE);
		}
		setTitle();
	}

	/** 改变标题栏 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerconsult_title));
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		Button btn = (Button) findViewById(R.id.item3);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button finishes the page whatever goBlackPage returns, unlike the back key
				// in BaseActivity.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.common_consult));
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterConsultActivity.this,
						ConsultActivity.class);
				ScreenManager.getScreenManager().StartPage(
						CenterConsultActivity.this, intent, true);
			}
		});
	}
	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		// BaseActivity's handler was created on the main thread in onCreate, so the dialog is
		// shown on the UI thread even if this callback runs elsewhere.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterConsultActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		// Results with any other id are ignored.
		if (id == Static.SEARCHCHAT) {
			Commonality commonality = (Commonality) object;
			Intent intent = new Intent(CenterConsultActivity.this,
					ConsultChat.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("chat", commonality);
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(
					CenterConsultActivity.this, intent, true);

		}
	}
}
