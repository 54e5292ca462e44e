/*
 * Checks the medicine reminder pages and the background service that turns due reminders into
 * notifications, using a REMIND table built fresh before each test. Page tests drive the add, list
 * and edit pages, then compare stored rows, written in COLUMNS order, through values(). Rows can
 * also be written directly with store to prepare a state. Service tests set the emulated wall
 * clock, store one row, start PharmacyService and read the notification it posts. Popups are found
 * among the window manager's root views, and date and time pickers are answered through their
 * dialogs.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.db.DatabaseHelper;
import ll.formwork.push.PharmacyService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** J16 medicine reminders, J17 the reminder alarm. The service's clock is the emulated one. */
@Config(instrumentedPackages = "ll.formwork.push")
public class ReminderTest extends HostTest {
	/**
	 * Column order shared by store, rows and values: store's arguments and values()' output both
	 * follow it, and keyid appears in neither.
	 */
	private static final String[] COLUMNS = { "r_user", "r_name", "r_day", "r_number", "r_time1", "r_time2",
			"r_time3", "r_date", "r_bell" };
	private DatabaseHelper db;

	@Before
	public void table() {
		// Runs before each test. The LinkedHashMap keeps the column names in COLUMNS order, and
		// keyid is passed separately.
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		Map<String, Object> columns = new LinkedHashMap<String, Object>();
		for (String c : COLUMNS) {
			columns.put(c, null);
		}
		db.createTable("REMIND", columns, "keyid");
	}

	/**
	 * values needs at least one entry per column, in COLUMNS order. Extra entries are ignored, and
	 * too few throw ArrayIndexOutOfBoundsException.
	 */
	private void store(String... values) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		db.CreateData("REMIND", row);
	}

	/**
	 * Reads every column plus keyid with an empty condition map; the tests take the first row with
	 * get(0).
	 */
	private List<Map> rows() {
		Map<String, Object> columns = new LinkedHashMap<String, Object>();
		columns.put("keyid", null);
		for (String c : COLUMNS) {
			columns.put(c, null);
		}
		return db.getdata("REMIND", new LinkedHashMap<String, Object>(), columns);
	}

	/** A view of the popup window that is showing. */
	private static View popup(int id) {
		// The newest windows are searched first, and the view must be shown. An older window
		// holding the same id therefore does not answer.
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View view = windows.get(i).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		// The failure message names the id that no showing window contained.
		throw new AssertionError("no popup shows " + id);
	}

	private static String shown(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Back on the list page: Android resumes it. */
	private static void resume(PharmacyActivity list) {
		// onResume is called by hand, as Android would when returning to the list, and idling runs
		// what it posts.
		list.onResume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapPopup(int id) {
		// performClick returns true only when a click listener ran, so a popup view with no
		// handler fails here.
		assertTrue(popup(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickTime(int row, int hour, int minute) {
		tapPopup(row);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by the positive button hands the time to the page the way a user
		// pick would.
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(Activity page, int id, int year, int month, int day) {
		click(page, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based as in DatePicker, so month 2 is stored as the third month, 03.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addedReminderIsListed() {
		AppointmentActivity home = StartTest.startToHome();
		GridView grid = (GridView) home.findViewById(R.id.gridview1);
		// The eighth grid cell, position 7, opens the reminder list.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		PharmacyActivity list = next(home, PharmacyActivity.class);
		// With no stored reminders, the empty-state layout shows.
		assertTrue(list.findViewById(R.id.p_relativelayout).isShown());
		click(list, R.id.item3);
		AddPharmacyActivity add = next(list, AddPharmacyActivity.class);
		type(add, R.id.a_p_name, "王小明");
		type(add, R.id.a_p_medicine, "阿莫西林");
		click(add, R.id.a_p_day_c);
		// In the period popup, a_r_layout3 picks an option and a_r_text_d confirms it; the stored
		// row below shows r_day 3.
		tapPopup(R.id.a_r_layout3);
		tapPopup(R.id.a_r_text_d);
		click(add, R.id.a_p_time_c);
		// time_add_img adds a second time row, so two times can be picked, giving r_number 2.
		tapPopup(R.id.time_add_img);
		pickTime(R.id.add_relativelayout, 7, 5);
		pickTime(R.id.add_relativelayout1, 19, 30);
		tapPopup(R.id.add_text_d);
		assertEquals("2次", text(add, R.id.a_p_time_c));
		pickDate(add, R.id.a_p_date, 2024, 2, 7);
		// add_splitbutton turns the bell on, which is stored as true; left untouched it is stored
		// as false.
		click(add, R.id.add_splitbutton);
		click(add, R.id.item3);
		assertEquals("添加成功!", toast());
		// The save only writes the local table, so the toast and the finish are already there
		// without waiting.
		assertTrue(add.isFinishing());
		Map row = rows().get(0);
		// Hours are stored without a leading zero, and the unused third time is stored as an empty
		// string.
		assertEquals("[王小明, 阿莫西林, 3, 2, 7:05, 19:30, , 2024年03月07日, true]", values(row));
		resume(list);
		GridView gridView = (GridView) list.findViewById(R.id.p_gridview);
		// Once a reminder exists, the empty-state layout hides and the grid shows the reminder.
		assertFalse(list.findViewById(R.id.p_relativelayout).isShown());
		View cell = gridView.getChildAt(0);
		assertEquals("王小明", shown(cell.findViewById(R.id.p_user)));
		// The cell joins r_day and r_number into one label.
		assertEquals("每3天2次", shown(cell.findViewById(R.id.p_number)));
		gridView.performItemClick(cell, 0, 0);
		EditPharmacyActivity edit = next(list, EditPharmacyActivity.class);
		assertEquals("阿莫西林", text(edit, R.id.edit_edittext_name));
	}

	@Test
	public void addScreenChecksAndFiveLimit() {
		AddPharmacyActivity add = open(AddPharmacyActivity.class);
		// The three required checks fire in the order name, medicine, date, and each one stops the
		// save.
		click(add, R.id.item3);
		assertEquals("服药者不能为空!", toast());
		type(add, R.id.a_p_name, "李四");
		click(add, R.id.item3);
		assertEquals("药物名称不能为空!", toast());
		type(add, R.id.a_p_medicine, "维生素C片");
		click(add, R.id.item3);
		assertEquals("日期不能为空!", toast());
		// Nothing is written until every check passes.
		assertTrue(rows().isEmpty());
		// once a day: the popup's other default times are not stored
		pickDate(add, R.id.a_p_date, 2024, 0, 1);
		click(add, R.id.item3);
		// With no popup touched, the defaults apply: period 1, a count of 1 at 8:00, bell off.
		assertEquals("[李四, 维生素C片, 1, 1, 8:00, , , 2024年01月01日, false]", values(rows().get(0)));
		for (int i = 2; i <= 4; i++) {
			// Three more rows go straight into the table, making four in all.
			store("用户" + i, "药" + i, "1", "1", "8:00", "", "", "2024年01月01日", "false");
		}
		PharmacyActivity list = open(PharmacyActivity.class);
		click(list, R.id.item3);
		// With four reminders the add page still opens; next consumes that started activity here.
		next(list, AddPharmacyActivity.class);
		// A fifth row is written behind the list page, and the resume below must pick it up.
		store("用户5", "药5", "1", "1", "8:00", "", "", "2024年01月01日", "false");
		resume(list);
		GridView grid = (GridView) list.findViewById(R.id.p_gridview);
		// The grid keeps insertion order: the app-added reminder first, then 用户2 to 用户5.
		assertEquals(5, grid.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(i == 0 ? "李四" : "用户" + (i + 1),
					shown(grid.getChildAt(i).findViewById(R.id.p_user)));
		}
		click(list, R.id.item3);
		assertEquals("服药提醒最多只能添加5条提醒!", toast());
		// With five reminders stored, no page is started.
		assertNull(shadowOf(list).getNextStartedActivity());
		// a recycled row shows the reminder it is bound to
		View row = grid.getChildAt(0);
		// Binding position 4 into cell 0's view as convertView must overwrite the old content of
		// that view.
		grid.getAdapter().getView(4, row, grid);
		assertEquals("用户5", shown(row.findViewById(R.id.p_user)));
	}

	@Test
	public void editStartsFromStoredRowSavesAndDeletes() {
		// A stored row with period 2, two times and the bell on is the edit page's starting point.
		store("王小明", "阿莫西林", "2", "2", "7:05", "19:30", "", "2024年03月07日", "true");
		PharmacyActivity list = open(PharmacyActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.p_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		EditPharmacyActivity edit = next(list, EditPharmacyActivity.class);
		ViewGroup times = (ViewGroup) edit.findViewById(R.id.edit_layout_time);
		// There is one time row per stored time, following r_number.
		assertEquals(2, times.getChildCount());
		click(edit, R.id.item3);
		// The repeat label is read after item3 and carries a trailing space.
		assertEquals("每2天 ", text(edit, R.id.edit_text_chongfu));
		// the period popup confirmed untouched keeps the stored period
		click(edit, R.id.edit_relativelayout_day);
		tapPopup(R.id.a_r_text_d);
		assertEquals("2", text(edit, R.id.edit_text_day));
		// the times popup shows the stored times and count
		click(edit, R.id.edit_relativelayout_time);
		assertEquals("7:05", shown(popup(R.id.add_textview1)));
		assertEquals("19:30", shown(popup(R.id.add_textview2)));
		assertEquals("2次", shown(popup(R.id.add_textview_number)));
		tapPopup(R.id.add_text_d);
		type(edit, R.id.edit_edittext_name, "阿莫西林胶囊");
		click(edit, R.id.item3);
		assertEquals("修改提醒成功!", toast());
		// Only the name changed; the confirmed popups left period, times and bell as they were
		// stored.
		assertEquals("[王小明, 阿莫西林胶囊, 2, 2, 7:05, 19:30, , 2024年03月07日, true]", values(rows().get(0)));
		// down to once a day: the second time is no longer stored
		resume(list);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		edit = next(list, EditPharmacyActivity.class);
		click(edit, R.id.item3);
		click(edit, R.id.edit_relativelayout_time);
		// time_delete_img removes a time row, so the count falls to one.
		tapPopup(R.id.time_delete_img);
		tapPopup(R.id.add_text_d);
		assertEquals("1次 ", text(edit, R.id.edit_text_cishu));
		click(edit, R.id.item3);
		// With r_number 1, r_time2 is saved empty.
		assertEquals("[王小明, 阿莫西林胶囊, 2, 1, 7:05, , , 2024年03月07日, true]", values(rows().get(0)));
		resume(list);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		edit = next(list, EditPharmacyActivity.class);
		click(edit, R.id.item3);
		click(edit, R.id.edittextview_delete);
		// Delete removes the row at once and shows a toast.
		assertEquals("删除提醒成功!", toast());
		assertTrue(rows().isEmpty());
	}

	/** Sets the emulated clock, runs the service once over the given row and returns its notification. */
	private Notification remind(String now, String... row) throws Exception {
		// The pattern uses H, so single-digit hours such as 9:05:30 parse; the text is read in the
		// default time zone.
		SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(now).getTime());
		// deleteRow with no conditions runs before store, so each call gives the service this one
		// row.
		db.deleteRow("REMIND", new LinkedHashMap<String, Object>());
		store(row);
		// The service is started with flags 0 and startId 1; its work is awaited through the
		// thread loop below.
		Robolectric.buildService(PharmacyService.class).create().startCommand(0, 1);
		// Every live thread whose class name ends in PharmacyThread is joined, so any notification
		// is posted before it is read.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("PharmacyThread")) {
				thread.join();
			}
		}
		// Notification id 0 is read, and null means the run posted nothing.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void alarmPostsDueReminder() throws Exception {
		FirstActivity first = open(FirstActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) first.getSystemService(Context.ALARM_SERVICE));
		// Opening the first page schedules the repeating alarm, with an interval of 60000 ms, one
		// minute.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.interval);
		// The alarm's PendingIntent carries the service action, and the same intent starts the
		// service below.
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PharmacyService.ACTION, start.getAction());
		// The clock is set ten seconds into the reminder's 9:05 minute, on its start day.
		SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse("2024-03-09 9:05:10").getTime());
		store("王小明", "阿莫西林", "1", "1", "9:05", "", "", "2024年03月09日", "true");
		Robolectric.buildService(PharmacyService.class, start).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE);
		// No join is done here, so the test polls until exactly one notification exists.
		waitFor(() -> shadowOf(manager).size() == 1);
		Notification n = shadowOf(manager).getNotification(0);
		assertEquals("王小明的服药提醒", n.tickerText);
		// A bell stored as true sets the default sound bit.
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
		// The notification's tap opens the first page.
		assertEquals(FirstActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void remindersFireOnDueDaysAtTheirTimesWithTheBellOn() throws Exception {
		// Every case shares this clock, 30 seconds into the 9:05 minute.
		String now = "2024-03-09 9:05:30";
		// Due: same minute, starting today, bell on. The next two cases change only the time or
		// only the bell, and nothing is posted.
		assertTrue(remind(now, "甲", "药", "1", "1", "9:05", "", "", "2024年03月09日", "true") != null);
		assertNull(remind(now, "甲", "药", "1", "1", "9:06", "", "", "2024年03月09日", "true"));
		assertNull(remind(now, "甲", "药", "1", "1", "9:05", "", "", "2024年03月09日", "false"));
		// every 2 days from the start date, not before it
		assertTrue(remind(now, "乙", "药", "2", "1", "9:05", "", "", "2024年03月07日", "true") != null);
		assertTrue(remind(now, "乙", "药", "2", "1", "9:05", "", "", "2024年03月05日", "true") != null);
		assertNull(remind(now, "乙", "药", "2", "1", "9:05", "", "", "2024年03月08日", "true"));
		assertNull(remind(now, "乙", "药", "1", "1", "9:05", "", "", "2024年03月10日", "true"));
		// only the first r_number times count
		assertNull(remind(now, "丙", "药", "1", "1", "8:00", "9:05", "", "2024年03月09日", "true"));
		assertTrue(remind(now, "丙", "药", "1", "2", "8:00", "9:05", "", "2024年03月09日", "true") != null);
		assertNull(remind(now, "丙", "药", "1", "2", "8:00", "12:00", "9:05", "2024年03月09日", "true"));
		assertEquals("丙的服药提醒", remind(now, "丙", "药", "1", "3", "8:00", "12:00", "9:05", "2024年03月09日", "true").tickerText);
		// across a new year (the emulated clock only moves forward)
		assertTrue(remind("2025-01-02 21:40:00", "乙", "药", "3", "1", "21:40", "", "", "2024年12月30日", "true") != null);
	}

	/**
	 * Joins the columns in COLUMNS order like List.toString and leaves keyid out; a missing value
	 * prints as null.
	 */
	private static String values(Map row) {
		StringBuilder sb = new StringBuilder();
		for (String c : COLUMNS) {
			sb.append(sb.length() == 0 ? "[" : ", ").append(row.get(c));
		}
		return sb.append("]").toString();
	}
}
