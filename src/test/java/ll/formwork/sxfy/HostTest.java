/*
 * Shared base for the app's Robolectric tests: before each test it makes sure the local server
 * replacement is running, points the app's base address at it, and sets the emulated phone online
 * with mounted external storage. Subclasses open pages through open, follow the pages they start
 * with next, and drive views through click, type, text and toast. waitFor bridges the gap between
 * background request threads and the main looper, polling until a condition holds or failing.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import ll.formwork.server.HospitalServer;
import ll.formwork.util.Static;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up shared by the tests: the server replacement on loopback, and the emulated phone
 * online with an SD card (BUILD.md). Pages are opened as Android would open them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	/**
	 * Static, so one server is started for the whole JVM and shared by every test class and
	 * method; nothing here stops it.
	 */
	protected static HospitalServer server;

	@Before
	public void setUpHost() {
		if (server == null) {
			server = HospitalServer.start();
		}
		// Set before every test because tests may change Static; the trailing slash lets the app
		// append relative paths.
		Static.fixedtDomain = "http://127.0.0.1:" + server.port() + "/";
		online(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected static void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the app see itself as offline.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/** Lets the background requests and the main looper run until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// At most 400 rounds of 20 ms, about 8 seconds; each round idles the main looper so
		// replies posted from background threads are delivered.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// A last idle and check, so a condition met on the final round still passes; otherwise the
		// test fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static <T extends Activity> T open(Class<T> page, Intent intent) {
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> page) {
		return open(page, new Intent(RuntimeEnvironment.getApplication(), page));
	}

	/** Waits for the page that `from` starts, and opens it with the intent it was given. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> page) {
		// Waits for a start, then consumes it, so a second call for the same page waits for a
		// further start.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent started = shadowOf(from).getNextStartedActivity();
		// The message names the class that actually started, when it is not the one expected.
		assertTrue(started.getComponent().getClassName(),
				started.getComponent().getClassName().equals(page.getName()));
		return open(page, started);
	}

	protected static void click(Activity page, int id) {
		View view = page.findViewById(id);
		// Fails if no click listener handled the click, then idles so work the listener posted
		// runs.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Setting the text fires the view's text watchers, which the filter tests rely on.
	 */
	protected static void type(Activity page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	protected static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		// Only the most recent toast is seen, so earlier ones are overwritten; it is null when
		// none has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
