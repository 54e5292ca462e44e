/*
 * Process-wide singleton that keeps a stack of activities the user can go back to. StartPage
 * launches the next page from the current one, then either pushes the current page or finishes it.
 * goBlackPage pops one live page, first discarding any that are already finishing.
 * clearAllActivity finishes and removes every stacked page.
 */
package ll.formwork.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

import ll.formwork.sxfy.R;

/**
 * 页面管理：保存可以返回的页面
 */
public class ScreenManager {
	/** startActivityForResult 的请求码，返回时页面在 onActivityResult 中刷新 */
	private static final int REQUEST_PAGE = 1;
	private static ScreenManager instance;
	private final Stack<Activity> pages = new Stack<Activity>();

	private ScreenManager() {
	}

	/**
	 * synchronized so that two threads calling it for the first time at once get the same
	 * instance.
	 */
	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * 打开新页面
	 * @param from 当前页面
	 * @param keep true 保留当前页面，返回键回到它；false 关闭当前页面
	 */
	public void StartPage(Activity from, Intent intent, boolean keep) {
		// 页面已在栈中时，它之上的页面都已关闭
		int index = pages.indexOf(from);
		if (index >= 0) {
			// Drops from and everything above it. If keep is true, from is pushed back below, so
			// it never sits in the stack twice. Example: stack [A,B,C] with from=B: setSize(1)
			// leaves [A], and the push gives [A,B].
			pages.setSize(index);
		}
		from.startActivityForResult(intent, REQUEST_PAGE);
		from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (keep) {
			pages.push(from);
		} else {
			from.finish();
		}
	}

	/**
	 * 返回上一页：移出栈顶页面
	 * @return 是否有可以返回的页面
	 */
	public boolean goBlackPage() {
		// Throws away pages that are already finishing, so the pop below removes a live page.
		while (!pages.isEmpty() && pages.peek().isFinishing()) {
			pages.pop();
		}
		if (pages.isEmpty()) {
			return false;
		}
		pages.pop();
		return true;
	}

	/**
	 * 关闭所有页面
	 */
	public void clearAllActivity() {
		while (!pages.isEmpty()) {
			pages.pop().finish();
		}
	}
}
