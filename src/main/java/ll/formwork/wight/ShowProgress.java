/*
 * Keeps one shared object whose showProgress flips shown on each call. One call creates and shows
 * a new dialog with the stored message; the next dismisses it and drops the reference. getInstance
 * only creates the object once and replaces the message. Calls from other threads are reposted to
 * the activity's UI thread, so the flip and the view work both happen there.
 */
package ll.formwork.wight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

/**
 * 请求时的等待框. LLAsyTask 在请求前后各调用一次 showSuggestMsg(), 所以 showProgress 为开关:
 * 未显示时显示, 已显示时关闭. getInstance 在后台线程调用, 不创建任何View.
 */
public class ShowProgress {
	private static ShowProgress instance;
	private String message;
	private ProgressDialog dialog;
	/**
	 * Tracks the on/off state of the toggle, not the dialog's visibility: it stays true between
	 * the two calls even if the dialog was cancelled or never created.
	 */
	private boolean shown = false;

	private ShowProgress() {
	}

	public static synchronized ShowProgress getInstance(Context context, String message) {
		if (instance == null) {
			instance = new ShowProgress();
		}
		// Each call replaces the message, so the last getInstance before an opening call decides
		// the dialog text.
		instance.message = message;
		return instance;
	}

	public void showProgress(final Activity activity) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					showProgress(activity);
				}
			});
			// Returns after reposting, so the body runs only once, on the UI thread.
			return;
		}
		if (shown) {
			// 用户按返回键取消后 dialog 已不显示, 这里只复位状态
			shown = false;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
			return;
		}
		// Set before the finishing check, so a show that was skipped still counts and the next
		// call takes the closing branch.
		shown = true;
		if (activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
