/*
 * Runs the "more" menu: about, update check, social sharing and suggestions. initView sets the
 * layout, binds the four text items to onClick, and sets up the share SDK with a client id and
 * share content that carries the last known location. The update item starts a background GET
 * whose reply comes back through showResult under the UPDATE id. isUpdate then compares the first
 * returned version entry with the local value and either passes the download to ApkUpdate or shows
 * an up-to-date toast. Share results reach DefaultListener, which shows a toast on completion and
 * an alert on error.
 */
package ll.formwork.sxfy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.ApkUpdate;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements pagingQry,
		View.OnClickListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private ShowProgress showProgress;

	private String clientID;
	private CustomizeToast customizeToast;
	private DefaultListener mDefaultListener;
	/**
	 * The content offered by page_share_theme_style; share() later attaches a location to it.
	 */
	private ShareContent mImageContent = new ShareContent("掌上医宝",
			"欢迎使用掌上医宝客户端软件，相关问题请邮件support@app.example",
			"http://www.app.example/", Uri.parse(
					"http://img.app.example/mserver/widget/header/launcher.png"));
	/**
	 * A single dialog that every error alert reuses.
	 */
	private AlertDialog mAlertDialog;

	@Override
	public void initView() {

		customizeToast = new CustomizeToast(this);
		setContentView(R.layout.activity_more);
		setContent();
		share();
	}
	
	/**
	 *	 分享功能
	 */
	private void share() {
		clientID = SocialConfig.getInstance(this).getClientId(
				MediaType.BAIDU);
		// Sets up the share instance with the client id; page_share_theme_style fetches it again
		// with the same id.
		SocialShare.getInstance(this, clientID);
		mDefaultListener = new DefaultListener();
		mImageContent.setNeedLoacation(true);
		// The location is captured once, during initView, so every later share carries that same
		// fix rather than a fresh one.
		mImageContent.setLocation(getLocation());
	}

	/**
	 * Called from onClick for the share item; it shows the SDK's share panel over the whole window
	 * and reports outcomes to mDefaultListener.
	 */
	public void page_share_theme_style(View v) {
		SocialShare.getInstance(this, clientID).show(
				getWindow().getDecorView(), mImageContent,
				SocialShare.UIWidgetStyle.DEFAULT, mDefaultListener);
	}

	/**
	 * 地理位置设置
	 * @return
	 */
	private Location getLocation() {
		// 获取地理位置管理器
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Asks for a fine-accuracy, low-power provider that need not give altitude or bearing and
		// may cost money; passing false to getBestProvider lets it pick a provider even if that
		// provider is disabled.
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = locationManager.getBestProvider(criteria, false);

		// Returns that provider's cached fix without asking for an update, so the result is null
		// if the provider has none.
		return locationManager.getLastKnownLocation(provider);
	}

	private void showAlert(final int rId, final String msg) {
		// Posted through the handler rather than shown directly; the isFinishing check skips the
		// dialog once the activity is closing.
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					// The first error builds the dialog, and later errors reuse it, updating title
					// and message only while it is hidden, so an error that arrives while the
					// dialog is visible is dropped.
					if (mAlertDialog == null) {
						mAlertDialog = new AlertDialog.Builder(MoreActivity.this)
								.setPositiveButton("确定", null)
								.create();// 创建
						mAlertDialog.setTitle(rId);
						mAlertDialog
								.setIcon(android.R.drawable.ic_dialog_info);
						mAlertDialog.setMessage(msg);
						mAlertDialog.show();

					} else if (mAlertDialog != null
							&& !mAlertDialog.isShowing()) {
						mAlertDialog.setTitle(rId);
						mAlertDialog.setMessage(msg);
						mAlertDialog.show();
					}
				}
			}
		});
	}

	/**
	 * Receives share outcomes: every onComplete overload shows a success toast, cancel only logs,
	 * and errors open the alert with the exception message.
	 */
	private class DefaultListener implements IBaiduListener {

		@Override
		public void onComplete(JSONObject data) {

			Log.d(TAG, "onComplete" + data.toString());
			customizeToast.SetToastShow(getResources().getString(
					R.string.share_complete));

		}

		@Override
		public void onComplete(JSONArray data) {
			Log.d(TAG, "onComplete" + data.toString());
			customizeToast.SetToastShow(getResources().getString(
					R.string.share_complete));
		}

		@Override
		public void onCancel() {

			Log.d(TAG, "onCancel");
		}

		@Override
		public void onError(BaiduException ex) {
			Log.d(TAG, "onError" + ex.toString());
			showAlert(R.string.share_failed, ex.getMessage());
		}

		@Override
		public void onComplete() {

			Log.d(TAG, "onComplete");
			customizeToast.SetToastShow(getResources().getString(
					R.string.share_complete));
		}
	}

	private void setContent() {
		TextView textView_about = (TextView) findViewById(R.id.more_about);
		textView_about.setOnClickListener(this);

		TextView textView_update = (TextView) findViewById(R.id.more_update);
		textView_update.setOnClickListener(this);

		TextView textView_share = (TextView) findViewById(R.id.more_share);
		textView_share.setOnClickListener(this);

		TextView textView_suggest = (TextView) findViewById(R.id.more_suggest);
		textView_suggest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.more_about:
			intent = new Intent(this, AboutActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.more_update:
			// The request id UPDATE sends the reply to showResult; no parameters go with the GET.
			new LLAsyTask(this, this,true,true).execute(new HttpQry(
					"GET", Static.UPDATE, Static.urlStringUpdate, null));
			break;
		case R.id.more_share:
			page_share_theme_style(v);
			break;
		case R.id.more_suggest:
			intent = new Intent(this, SuggestActivity.class);
			// The value 1 is passed to SuggestActivity under "type"; that screen decides what it
			// selects.
			intent.putExtra("type", 1);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;

		}

	}

	private void showToast(String msg) {
		customizeToast.SetToastShow(msg);
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void queryMore() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(MoreActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MoreActivity.this);
			}
		});

	}

	@Override
	public void showResult(int id, Object object) {
		switch (id) {
		case Static.UPDATE:
			Commonality commonality = (Commonality) object;
			// Comparing from the literal keeps a null code from throwing; replies other than "ok"
			// are ignored without a message.
			if ("ok".equals(commonality.getCode())) {
				isUpdate(commonality);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Description:是否更新<p>
	 * @param commonality
	 */
	private void isUpdate(Commonality commonality) {
		// Only the first version entry is checked, and any difference from the local value, not
		// just a newer one, starts the update path.
		if (!commonality.getVersions().get(0).getBbgxrq()
				.equals(Static.getVersionCode(this))) {
			VersionUpdate(commonality.getVersions().get(0)
					.getXzdz(),
					commonality.getVersions().get(0).getBbh());

		} else {
			showToast(getResources().getString(R.string.more_update));
		}
	}

	/**
	 * Description:版本更新<p>
	 */
	private void VersionUpdate(String updateURL, String versionId) {
		// The download URL and version number both come from that first entry.
		ApkUpdate apkUpdate = new ApkUpdate(this, updateURL, versionId);
		apkUpdate.CheckUpdate();
	}

}
