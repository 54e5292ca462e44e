/*
 * Collects a free-text suggestion or complaint and sends it as a GET request through LLAsyTask,
 * with this activity as the callback. initView sets the layout, and setTitle wires the page: the
 * back button, the title and hint chosen by type, and the submit handler. Sending needs non-blank
 * text and a true Static.isLog; otherwise a toast appears, or a dialog that leads to
 * LoginActivity. The reply comes back to showResult under the SUGGEST or COMPLAINT id, and a reply
 * whose msg is "ok" closes the page.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.Connection_Params;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 意见建议页面`
 * Form for submitting either a suggestion (type 1) or a complaint (type 0), chosen by the
 * "type" intent extra.
 */
public class SuggestActivity extends BaseActivity implements pagingQry {

	private CustomizeToast customizeToast;
	/**
	 * Read once from the "type" extra in setTitle, defaulting to 0. Any value other than 1 gets
	 * the complaint title and hint, but only 0 and 1 lead to a request on submit.
	 */
	private int type;
	private EditText editText;
	private ShowProgress showProgress;// 进度条
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_suggest);
		setTitle();
	}
	
	private void setTitle() {
		customizeToast = new CustomizeToast(SuggestActivity.this);
		type = getIntent().getIntExtra("type", 0);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				SuggestActivity.this.finish(); // 销毁当前的页面
			}
		});
		
		editText = (EditText) findViewById(R.id.suggest_name_input);
		if (type == 1) {
			textView.setText(getResources().getString(R.string.suggest_title));
			editText.setHint(getResources().getString(R.string.suggest_hint));
		} else {
			textView.setText(getResources().getString(R.string.complaint));
			editText.setHint(getResources().getString(R.string.complaint_hint));
		}
		
		Button button__submit = (Button) findViewById(R.id.suggest_submit_btn);
		button__submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so whitespace-only input counts as empty
				// and shows the submit_notnull toast.
				if ("".equals(editText.getText().toString().trim())) {
					customizeToast.SetToastShow(getResources().getString(
										R.string.submit_notnull));
				} else {

					if (type == 1) {
						// Without Static.isLog nothing is sent; showDialog offers LoginActivity
						// instead, and the typed text stays in the field.
						if (Static.isLog) {
							Map<String, Object> parmas = new HashMap<String, Object>();
							String suggeset = editText.getText().toString()
									.trim();
							parmas.put("yjnr", suggeset);
							parmas.put("lxfs", Static.userID);
							// The params map is passed to Connection_Params.encodeParam before the
							// task is built. The suggestion branch uses the key yjnr and the
							// complaint branch uses tsnr, both with lxfs set to Static.userID.
							Connection_Params.encodeParam(parmas);
							// The activity is both the context and the pagingQry callback. The id
							// Static.SUGGEST given to HttpQry is what showResult later matches on.
							LLAsyTask SuggestTask = new LLAsyTask(
									SuggestActivity.this, SuggestActivity.this,
									true, true);
							SuggestTask
									.execute(new HttpQry("GET",
											Static.SUGGEST,
											Static.urlStringSuggest, parmas));
						} else
							showDialog();
					}
					if (type == 0) {
						if (Static.isLog) {
							Map<String, Object> parmas = new HashMap<String, Object>();
							String suggeset = editText.getText().toString()
									.trim();
							parmas.put("tsnr", editText.getText().toString()
									.trim());
							parmas.put("lxfs", Static.userID);
							Connection_Params.encodeParam(parmas);
							LLAsyTask SuggestTask = new LLAsyTask(
									SuggestActivity.this, SuggestActivity.this,
									true, true);
							SuggestTask
									.execute(new HttpQry("GET",
											Static.COMPLAINT,
											Static.urlStringComplaint, parmas));
						} else
							showDialog();
					}

				}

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
		// The progress dialog is shown from a Runnable posted to the inherited handler rather than
		// directly on the caller's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(SuggestActivity.this);
			}
		});
	}
	
	@Override
	public void showResult(int id, Object object) {
		// Both ids get the same handling. A getMsg() equal to "ok" pops the page through
		// goBlackPage and finish, then toasts submit_succeed; any other message toasts
		// submit_loser and leaves the text in place for another try.
		if (id == Static.SUGGEST) {
			Commonality commonality = (Commonality) object;
			if (commonality.getMsg().equals("ok")) {
				ScreenManager.getScreenManager().goBlackPage();
				// 销毁当前的页面
				SuggestActivity.this.finish();
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_succeed));
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_loser));
			}
		}
		if (id == Static.COMPLAINT) {
			Commonality commonality = (Commonality) object;
			if (commonality.getMsg().equals("ok")) {
				ScreenManager.getScreenManager().goBlackPage();
				// 销毁当前的页面
				SuggestActivity.this.finish();
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_succeed));
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.submit_loser));
			}
		}
	}

	private void showDialog() {
		// The left (OK) button opens LoginActivity through StartPage and closes the dialog; the
		// right (cancel) button only closes it.
		final CustomizeDialog custom = new CustomizeDialog(this);
		custom.setMessage(getResources().getString(R.string.message));
		custom.setLeftButton(R.string.common_ok,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SuggestActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								SuggestActivity.this, intent, true);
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

	

}
