/*
 * Base screen for the app's activities: onCreate raises VM heap limits, republishes shared
 * statics, measures the screen into Static fields once per process, chains a crash logger onto the
 * default uncaught-exception handler, then calls the subclass hooks initView and initTraffic in
 * that order. The back key either finishes the page, when ScreenManager's goBlackPage reports
 * true, or runs a two-press exit that uses a UserHelper flag and a 2-second timer.
 */
package ll.formwork.sxfy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import dalvik.system.VMRuntime;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import ll.formwork.manager.ScreenManager;
import ll.formwork.net.http.imageLoading.ImageLoader;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;
import ll.formwork.util.UserHelper;

/**
 * 创建活动页面的基类
 * 
 */
public abstract class BaseActivity extends Activity{
	public static Context context;
	public static ImageLoader mImagerLoader;
	public static SharedPreferencesUtil preferencesUtil;
	public static Handler handler;

	/**
	 * Minimum heap floor handed to VMRuntime: 6 × 1024 × 1024 = 6,291,456 bytes.
	 */
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(
				TARGET_HEAP_UTILIZATION);
		// These statics are overwritten by every activity that starts, so they always refer to the
		// most recently created one; context is the application's, so it keeps no activity alive.
		context = getApplicationContext();
		handler = new Handler();
		mImagerLoader = new ImageLoader(this);
		preferencesUtil = new SharedPreferencesUtil(this);
		getScreen();
		// Wraps whatever handler is currently the default, so every activity creation adds one
		// more ExHandler layer; each layer logs and then passes the exception to the handler it
		// wrapped.
		Thread.setDefaultUncaughtExceptionHandler(new ExHandler(
				Thread.getDefaultUncaughtExceptionHandler()));
		// initView runs first, so subclasses set their layout and find views before initTraffic
		// relies on them.
		initView();
		initTraffic(savedInstanceState);

	}

	/**
	 * 处理业务逻辑（子类去实现）
	 * 
	 * @param savedInstanceState
	 */
	public void initTraffic(Bundle savedInstanceState) {

	}

	// 处理返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (ScreenManager.getScreenManager().goBlackPage()) {
					finish();
				} else {
					OnEventExit();
				}
				break;
			default:
				break;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 退出事件
	 */
	public void OnEventExit() {
		// A first press sets the flag, shows the back hint and schedules a reset 2000 ms later; a
		// press while the flag is still set closes every tracked activity and kills the process.
		// E.g. presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s both count as first
		// presses.
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true);
			Toast.makeText(context,
					getResources().getString(R.string.back),
					Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	public abstract void initView();

	private void getScreen() {// 获取手机分辨率
		// A width of 0 means not yet measured; the Static fields outlive activities, so this runs
		// once per process.
		if (Static.windos_With_ == 0) {
			// 获取状态栏高度
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_ - Static.titleBarHeight_;
		}
	}

	/**
	 * 获取标题栏高度
	 * 
	 * @return
	 */
	public int GetTitleBarHeight_() {
		Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.t_bar);
		return imageBitmap.getHeight();
	}

	// 获取手机的宽
	/**
	 * 获取手机的宽
	 * 
	 * @return
	 */
	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	// 获取手机的高
	/**
	 * 获取手机的高
	 * 
	 * @return
	 */
	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */

	public int GetStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal dimen id for status_bar_height by reflection and
			// converts it to pixels; on any failure the height stays 0, so view_Height_ then
			// subtracts nothing for the status bar.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	private static class ExHandler implements Thread.UncaughtExceptionHandler {
		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(Thread.UncaughtExceptionHandler eh) {
			this.internal = eh;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			new File("/sdcard/liul/ex").mkdir(); // 创建ex目录
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// The name is the local time to the second plus ".ex", so crashes within the same
			// second write to one file.
			String fname = sdf.format(new Date()) + ".ex"; // ex文件名
			try {
				new File("/sdcard/liul/ex/" + fname).createNewFile();
				PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fname);
				ex.printStackTrace(ps);
				ps.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Delegation happens even if writing the file failed, so the wrapped handler's crash
			// handling still runs.
			internal.uncaughtException(thread, ex);
		}
	}
}
