/*
 * Covers the launch path to the home grid, back-key handling, the crash handler, the offline
 * dialog, the bottom channels and the pushed-message page. startToHome is shared with other tests
 * as their way to reach the home page. Some steps change shared static state, such as Static.isLog
 * or ScreenManager's page list, and reset or clear it where later steps depend on it.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.GridView;

import java.lang.reflect.Field;

import ll.formwork.manager.ScreenManager;
import ll.formwork.push.CustomActivity;
import ll.formwork.util.Static;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 start, J2 main page, J33 push message. */
public class StartTest extends HostTest {

	/** The launcher reaches MainActivity with the modules, which lands on the nine-cell home grid. */
	static AppointmentActivity startToHome() {
		// The launcher page must hand over to MainActivity and finish itself.
		FirstActivity first = open(FirstActivity.class);
		MainActivity main = next(first, MainActivity.class);
		assertTrue(first.isFinishing());
		AppointmentActivity home = next(main, AppointmentActivity.class);
		GridView grid = (GridView) home.findViewById(R.id.gridview1);
		// The grid is filled after the page opens, so this waits until all nine cells are there.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
		return home;
	}

	@Test
	public void startLandsOnHomeGrid() {
		startToHome();
	}

	@Test
	public void backReturnsToMainThenAsksBeforeQuitting() {
		ScreenManager.getScreenManager().clearAllActivity(); // pages of earlier tests
		// MainActivity is opened directly, so the launch page is not among the open pages.
		MainActivity main = open(MainActivity.class, new Intent().putExtra("x", 1));
		AppointmentActivity home = next(main, AppointmentActivity.class);
		// Back on the home page finishes that page. Back on the main page then only shows the
		// R.string.back toast and keeps the main page open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.back), toast());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void crashHandlerKeepsNoPage() throws IllegalAccessException {
		open(AboutActivity.class);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Only fields declared by the handler's own class are checked, not inherited ones, and
		// none of them may hold an Activity after a page was opened.
		for (Field f : handler.getClass().getDeclaredFields()) {
			f.setAccessible(true);
			assertFalse(f.getName(), f.get(handler) instanceof Activity);
		}
	}

	@Test
	public void offlineDialogRetriesAfterSettings() {
		// With the network reported down, the launch page shows a dialog instead of moving on.
		online(false);
		FirstActivity first = open(FirstActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(first).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		// The network comes back before the settings result is delivered, so the launch page's
		// retry succeeds and MainActivity opens.
		online(true);
		shadowOf(first).receiveResult(settings, Activity.RESULT_CANCELED, null);
		next(first, MainActivity.class);
	}

	@Test
	public void mainChannelsOpenTheirPages() {
		Intent modules = new Intent().putExtra("x", 1);
		MainActivity main = open(MainActivity.class, modules);
		next(main, AppointmentActivity.class);
		click(main, R.id.channel2);
		next(main, IntroduceActivity.class);
		// channel3 follows the login flag: logged out it opens the login page, logged in the
		// personal center.
		Static.isLog = false;
		click(main, R.id.channel3);
		next(main, LoginActivity.class);
		Static.isLog = true;
		click(main, R.id.channel3);
		// Only the started intent is inspected here; the page is not built.
		assertEquals(PersonalCenterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The flag is shared static state, so it is reset before the next step.
		Static.isLog = false;
		click(main, R.id.channel4);
		next(main, MoreActivity.class);
	}

	@Test
	public void pushedMessageShows() {
		// The page shows the title and content extras it is started with.
		CustomActivity page = open(CustomActivity.class, new Intent()
				.putExtra("notification_title", "停诊通知").putExtra("notification_content", "明日上午停诊"));
		assertEquals("停诊通知", text(page, R.id.title));
		assertEquals("明日上午停诊", text(page, R.id.content));
	}
}
