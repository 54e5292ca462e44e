/*
 * Shows one consultation's message thread and lets the user add a follow-up question. initView
 * reads the "chat" extra into commonality, which feeds the ChatAdapter and later decides whether
 * sending is allowed. setTitle wires a back button and a toggle button; the toggle reveals the
 * input bar and attaches the send handler. Sending issues an ADDCHAT GET query, and showResult
 * closes the page when the reply code is "ok" or shows a failure toast otherwise.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.adapter.ChatAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class ConsultChat extends BaseActivity implements Qry {

	private Button btn, btn_b;
	private ListView chat_list;
	private EditText et;
	private boolean isVisible = false;
	private Commonality commonality;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_consultchat);
		setTitle();
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		commonality = (Commonality) intent.getExtras().get("chat");
		chat_list = (ListView) findViewById(R.id.chat_listView);
		chat_list.setDividerHeight(0);
		// When the intent carries no "chat" extra, commonality stays null and the list gets no
		// adapter.
		if (commonality != null) {
			chat_list.setAdapter(new ChatAdapter(this, commonality));
		}
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.centerconsult_title));
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		btn = (Button) findViewById(R.id.item3);

		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		btn.setVisibility(View.VISIBLE);
		btn.setText(getResources().getString(R.string.common_consultchat));
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The send button, edit box and bar are looked up on every toggle click. isVisible
				// records whether the bar is showing, so the toggle alternates between open (text
				// "取消") and closed (text "追加问题").
				btn_b = (Button) findViewById(R.id.chat_send);
				et = (EditText) findViewById(R.id.chat_edit);
				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.chat_layout_b);
				if (!isVisible) {
					relativeLayout.setVisibility(View.VISIBLE);
					btn.setText("取消");
					btn_b.setText("发送");
					// A new send handler replaces the previous one each time the bar is opened.
					btn_b.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String content = et.getText().toString().trim();
							// An odd count is treated as a question still waiting for the doctor:
							// with 3 entries the send is refused with a toast, while with 2 or 4
							// it goes ahead.
							int chatCount = commonality.getConsultChats().size();
							if (chatCount % 2 != 0) {
								//单数不能提交，需等待
								customizeToast.SetToastShow("请等医生回复后追问");
							}else {
								//可以提交
								Map<String, Object> params = new HashMap<String, Object>();
								// The conversation is identified by the global Static.consultID,
								// not by anything read from commonality.
								params.put("jylsh", Static.consultID);
								params.put("hfnr", content);
								new LLAsyTask(ConsultChat.this, ConsultChat.this, true, true).execute(new HttpQry("GET", Static.ADDCHAT, Static.urlStringAddChat, params));
							}
						}
					});
					isVisible = true;
				} else {
					relativeLayout.setVisibility(View.INVISIBLE);
					btn.setText("追加问题");
					isVisible = false;
				}
			}
		});
	}

	public void doQuery() {
	}

	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ConsultChat.this);
			}
		});
	}

	public void showResult(int queryID, Object object) {
		// Only the ADDCHAT reply is handled; replies with any other query id are ignored.
		if (queryID == Static.ADDCHAT) {
			Commonality entity = (Commonality) object;
			if (entity.getCode().equals("ok")) {
				customizeToast.SetToastShow("提交成功");
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}else {
				customizeToast.SetToastShow("提交失败");
			}
		}
	}
}
