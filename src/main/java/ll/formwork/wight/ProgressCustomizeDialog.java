/*
 * Shows a progress dialog that touches outside cannot close, with an optional full-screen-width
 * show. setMax and setProgress may be called from any thread: on the main thread they apply at
 * once, and elsewhere they are posted to a main-looper Handler and run in the order posted.
 */
package ll.formwork.wight;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * 下载进度框. setMax/setProgress 由下载线程调用, 转到主线程执行
 * (dismiss 与 isShowing 由 Dialog 本身保证线程安全).
 */
public class ProgressCustomizeDialog extends ProgressDialog {
	/**
	 * Bound to the main looper when created, so posted work runs on the main thread whichever
	 * thread built the dialog.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ProgressCustomizeDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}

	/** 按屏幕宽度显示 */
	public void FullWithCostomizeShow() {
		show();
		getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setMax(final int max) {
		// A plain worker thread has a null Looper.myLooper, which also leads to the posting
		// branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.setMax(max);
		} else {
			mainHandler.post(new Runnable() {
				public void run() {
					// The qualified super call reaches ProgressDialog.setMax from inside the
					// Runnable; an unqualified setMax would call this override again.
					ProgressCustomizeDialog.super.setMax(max);
				}
			});
		}
	}

	@Override
	public void setProgress(final int value) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.setProgress(value);
		} else {
			mainHandler.post(new Runnable() {
				public void run() {
					// Same qualified call as in setMax, for the same reason.
					ProgressCustomizeDialog.super.setProgress(value);
				}
			});
		}
	}
}
