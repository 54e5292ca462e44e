/*
 * Drives the booking pages under Robolectric against the server that PatientTest.call reaches
 * directly. Set-up creates server state with userWithPatient and book. A page is then opened
 * either through the home grid or with an Intent holding a reply parsed the way the app parses it.
 * The test taps rows and buttons, takes the next started page and checks its texts. The list
 * helpers build rows straight from the adapter, so they can check rows off screen and reused row
 * views. Some tests write Static fields before opening a page.
 */
package ll.formwork.sxfy;

import static ll.formwork.sxfy.PatientTest.call;
import static ll.formwork.sxfy.PatientTest.dialogTap;
import static ll.formwork.sxfy.PatientTest.newUser;
import static ll.formwork.sxfy.PatientTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import ll.formwork.mvc.model.Commonality;
import ll.formwork.parse.JsonParse;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J8 booking, J9 booking records, J10 medical records, J11 queue, J30 my bookings. */
public class BookingTest extends HostTest {
	/**
	 * Read once from the host clock in ISO yyyy-MM-dd form; slot ids, the slot-list request and
	 * expected page dates all take this same string.
	 */
	private static final String TODAY = LocalDate.now().toString();

	/** A reply as the app parses it (set-up for pages opened with what their caller passes). */
	static Commonality reply(int id, String path, String... kv) {
		// Wraps the JSON text of the call as a 200 Jresp and passes it to JsonParse with the given
		// id, which picks how it is read; the cast holds only for ids whose result is a
		// Commonality.
		return (Commonality) JsonParse.getInstance().toJsonParse(new Jresp(200, call(path, kv).toString()), id);
	}

	/** The home grid, opened with the modules the start hands it. */
	static AppointmentActivity home() {
		// Set explicitly before opening, as bookFromHome does for its fresh start.
		Static.isFirstAppointmentActivity = false;
		// The module extra is the parsed manager/state.do reply under the MODULE id.
		return open(AppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)
				.putExtra("module", reply(Static.MODULE, "manager/state.do")));
	}

	/**
	 * Clicks with position and id both i, then drains the main looper so work posted by the click
	 * has run before the caller checks for the next page.
	 */
	static void cell(AppointmentActivity home, int i) {
		((GridView) home.findViewById(R.id.gridview1)).performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A user with one patient (with card 20130099) and that patient's hzlsh. */
	static String[] userWithPatient(String sfzh) {
		// newUser gives the user id (yhlsh); the patient is added with the fixed name 李四 and card
		// 20130099, and anything but ok fails the set-up at once.
		String me = newUser();
		assertEquals("ok", call("bp/xz.do", "yhlsh", me, "hzmc", "李四", "xb", "1", "sjh", "13900000002", "sfzh", sfzh,
				"zlkh", "20130099").optString("code"));
		// The first listed patient is the one just added, since the user is new; index 0 of the
		// result is the user id, index 1 the patient id, the shape book reads.
		return new String[] { me, call("bp/cxjzr.do", "yhlsh", me).optJSONArray("items").optJSONObject(0).optString("hzlsh") };
	}

	/** Books slot `pblsh` for the patient straight at the server (set-up); its reply code. */
	static String book(String[] user, String pblsh) {
		// Always books under 李四, the name userWithPatient uses; slot ids in the tests are yslsh,
		// today and a trailing number joined by underscores, and the reply code is ok on success
		// and error once the slot is taken.
		return call("bp/txyy.do", "yhlsh", user[0], "hzlsh", user[1], "hzmc", "李四", "pblsh", pblsh).optString("code");
	}

	/**
	 * Depth-first search for the first Button whose text equals label; returns null when none
	 * matches, so a chained performClick would throw NullPointerException.
	 */
	static Button button(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		// The instanceof check in the loop condition ends the walk at leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), label);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	static String rowText(Activity page, int listId, int i, int textId) {
		ListView l = (ListView) page.findViewById(listId);
		// Passes no convertView, so the row is built fresh from the adapter's data rather than
		// read from the on-screen child, and rows outside the visible area can be checked.
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(textId)).getText().toString();
	}

	/** Row i as the list builds it from the recycled row of row j. */
	static View recycled(Activity page, int listId, int i, int j) {
		ListView l = (ListView) page.findViewById(listId);
		// Row j's view is handed in as convertView, so the adapter fills it again for row i; e.g.
		// recycled(page, list, 1, 0) turns row 0's view into row 1 and shows whether every text
		// and click target was rewritten.
		return l.getAdapter().getView(i, l.getAdapter().getView(j, null, l), l);
	}

	static String textOf(View row, int textId) {
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	static void tapRow(Activity page, int listId, int i) {
		ListView l = (ListView) page.findViewById(listId);
		// The clicked view is built fresh for row i, with position and id both i; the looper is
		// then drained as in cell.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The slot list of a doctor's half-day, as DAppointmentActivity opens it. */
	static TimeBucketActivity slots(String yslsh, String doctor, int half) {
		// doctortime is the parsed bp/yspbjh reply for this yslsh, with half sent as pssblx and
		// today as jtrq; the doctor name, date and yslsh ride along as separate extras.
		return open(TimeBucketActivity.class, new Intent(RuntimeEnvironment.getApplication(), TimeBucketActivity.class)
				.putExtra("doctortime", reply(Static.PRICE, "bp/yspbjh", "yslsh", yslsh, "pssblx", "" + half, "jtrq", TODAY))
				.putExtra("doctor", doctor).putExtra("date", TODAY).putExtra("yslsh", yslsh));
	}

	@Test
	public void bookFromHome() {
		Static.isFirstAppointmentActivity = false; // a fresh start
		// The user is created after the start, so its patient is what the chooser later lists.
		AppointmentActivity home = StartTest.startToHome();
		userWithPatient("61010219900101123X"); // logged in
		// Cell 3 opens the department finder; child 0 of group 0 must be cardiology, whose button
		// leads to the day view.
		cell(home, 3);
		DepartmentToFindActivity dept = next(home, DepartmentToFindActivity.class);
		ExpandableListView el = (ExpandableListView) dept.findViewById(R.id.elist);
		View cardiology = el.getExpandableListAdapter().getChildView(0, 0, false, null, el);
		assertEquals("心血管内科", ((TextView) cardiology.findViewById(R.id.department_childs_txt)).getText().toString());
		cardiology.findViewById(R.id.department_childs_btn).performClick();
		DAppointmentActivity days = next(dept, DAppointmentActivity.class);
		button(days.findViewById(R.id.d_h_layout_up), "王建国").performClick(); // today, morning

		TimeBucketActivity slots = next(days, TimeBucketActivity.class);
		assertEquals("王建国", text(slots, R.id.doctor_name));
		assertEquals(TODAY, text(slots, R.id.doctor_time));
		// Row 0 joins the time span and the fee; this string pins the first slot 王建国 has today.
		assertEquals("08:00-09:00    挂号费：15.00元", rowText(slots, R.id.price_list, 0, R.id.price_textview_left));
		tapRow(slots, R.id.price_list, 0);

		ChoosePatientActivity choose = next(slots, ChoosePatientActivity.class);
		// Adds 王五 with card 20130100 through the form, waits for the add page to finish and
		// returns to the chooser, then waits for two rows (李四 from set-up plus 王五) before
		// selecting row 1.
		click(choose, R.id.addpatient);
		AddPatientActivity add = next(choose, AddPatientActivity.class);
		PatientTest.fillPatient(add, "王五", "13912345678", "610102199001011234");
		type(add, R.id.patient_medical_card, "20130100");
		click(add, R.id.item3);
		waitFor(add::isFinishing);
		returnTo(choose, add);
		waitFor(() -> ((ListView) choose.findViewById(R.id.patient_listView)).getAdapter().getCount() == 2);
		tapRow(choose, R.id.patient_listView, 1);
		ListView pl = (ListView) choose.findViewById(R.id.patient_listView);
		// Row 1 is rebuilt from the adapter, so a ticked box shows the selection is kept in the
		// adapter's data and not only in the tapped view.
		assertTrue(((CheckBox) pl.getAdapter().getView(1, null, pl).findViewById(R.id.item_cb)).isChecked());
		click(choose, R.id.choose_next_btn);

		OrderNewsActivity order = next(choose, OrderNewsActivity.class);
		// The order form must carry over the chosen patient's name, phone and card.
		assertEquals("王五", text(order, R.id.ordernew_name_input));
		assertEquals("13912345678", text(order, R.id.ordernew_phone_input));
		assertEquals("20130100", text(order, R.id.ordernew_diagnoseid_input));
		click(order, R.id.ordernew_next_btn);
		AffirmPayActivity pay = next(order, AffirmPayActivity.class);
		assertEquals("就诊人：王五", text(pay, R.id.affirm_text_j_name));
		assertEquals("挂号费：15.00元", text(pay, R.id.affirm_text_price));
		// The message is also the assertion text, so a failure prints what the page actually
		// shows.
		assertTrue(text(pay, R.id.affirm_text_msg), text(pay, R.id.affirm_text_msg).contains(TODAY + " 08:00-09:00"));
		click(pay, R.id.affirm_pay_btn);
		next(pay, PaySucceedActivity.class);
	}

	@Test
	public void bookingRecords() {
		String[] user = userWithPatient("61010219900101123X");
		// A Y009 slot; the detail page's 刘洋 and 09:00-10:00 below depend on this slot.
		assertEquals("ok", book(user, "Y009_" + TODAY + "_1"));
		AppointmentActivity home = home();
		cell(home, 4);
		PayRecordActivity records = next(home, PayRecordActivity.class);
		assertEquals("李四", rowText(records, R.id.pay_record, 0, R.id.pay_record_text_name));
		assertEquals("小儿内科", rowText(records, R.id.pay_record, 0, R.id.pay_record_text_type));
		ListView l = (ListView) records.findViewById(R.id.pay_record);
		// Clicks a detached row built by the adapter, so the row view itself must hold the click
		// listener; a ListView item click would not reach it.
		l.getAdapter().getView(0, null, l).performClick();
		PayDetailActivity detail = next(records, PayDetailActivity.class);
		assertEquals("刘洋", text(detail, R.id.pay_doctorname));
		assertEquals("09:00-10:00", text(detail, R.id.pay_datedetail));
		assertEquals("15.00", text(detail, R.id.guahao_price));
		assertEquals("已付款", text(detail, R.id.pay_state));
	}

	@Test
	public void medicalRecords() {
		// A different id number from the other tests; the records expected below belong to this
		// patient.
		userWithPatient("610102198501011234");
		AppointmentActivity home = home();
		cell(home, 5);
		ResultActivity result = next(home, ResultActivity.class);
		ExpandableListView el = (ExpandableListView) result.findViewById(R.id.result_search);
		ExpandableListAdapter a = el.getExpandableListAdapter();
		// Group 0 is titled with the patient's name; child 0 opens an outpatient record and child
		// 2 an inpatient one.
		assertEquals("李四", a.getGroup(0));
		assertEquals(3, a.getChildrenCount(0));
		a.getChildView(0, 0, false, null, el).performClick();
		ResultDetailActivity outpatient = next(result, ResultDetailActivity.class);
		assertEquals("高血压病1级", text(outpatient, R.id.result_zd));
		assertEquals(3, ((ListView) outpatient.findViewById(R.id.result_detail)).getAdapter().getCount());
		assertEquals("心电图", rowText(outpatient, R.id.result_detail, 1, R.id.record_text_name));
		a.getChildView(0, 2, true, null, el).performClick();
		ResultDetailZActivity inpatient = next(result, ResultDetailZActivity.class);
		assertEquals("孙强", text(inpatient, R.id.resultz_zy));
		assertEquals("腰椎间盘突出症", text(inpatient, R.id.resultz_zd));
		// recycled rows show and open their own record and line items
		View inpatientRow = a.getChildView(0, 2, true, a.getChildView(0, 0, false, null, el), el);
		assertEquals("骨科", textOf(inpatientRow, R.id.pay_record_text_name));
		inpatientRow.performClick();
		inpatient = next(result, ResultDetailZActivity.class);
		assertEquals("腰椎磁共振", textOf(recycled(inpatient, R.id.resultz_detail, 1, 0), R.id.record_text_name));
		a.getChildView(0, 0, false, a.getChildView(0, 2, true, null, el), el).performClick();
		outpatient = next(result, ResultDetailActivity.class);
		assertEquals("心电图", textOf(recycled(outpatient, R.id.result_detail, 1, 0), R.id.record_text_name));
	}

	@Test
	public void recycledPayRecordRowShowsAndOpensItsRecord() {
		String[] user = userWithPatient("61010219900101123X");
		assertEquals("ok", book(user, "Y009_" + TODAY + "_5"));
		assertEquals("ok", book(user, "Y001_" + TODAY + "_1")); // newest, listed first
		AppointmentActivity home = home();
		cell(home, 4);
		PayRecordActivity records = next(home, PayRecordActivity.class);
		// Row 1, the older Y009 booking, built over row 0's view must still show 小儿内科 and open
		// 刘洋's detail, so a listener left bound to row 0 would fail here.
		View row = recycled(records, R.id.pay_record, 1, 0);
		assertEquals("小儿内科", textOf(row, R.id.pay_record_text_type));
		row.performClick();
		assertEquals("刘洋", text(next(records, PayDetailActivity.class), R.id.pay_doctorname));
	}

	@Test
	public void queueFromHome() {
		String[] user = userWithPatient("61010219900101123X");
		// The queue group title joins patient and doctor, and its first child must read 第1位 for
		// 李四.
		assertEquals("ok", book(user, "Y009_" + TODAY + "_0"));
		AppointmentActivity home = home();
		click(home, R.id.app_queue);
		QueueActivity queue = next(home, QueueActivity.class);
		ExpandableListView el = (ExpandableListView) queue.findViewById(R.id.queue_list);
		ExpandableListAdapter a = el.getExpandableListAdapter();
		assertEquals("李四（刘洋）", a.getGroup(0));
		View first = a.getChildView(0, 0, false, null, el);
		assertEquals("第1位", ((TextView) first.findViewById(R.id.order)).getText().toString());
		assertEquals("李四", ((TextView) first.findViewById(R.id.order_name)).getText().toString());
	}

	@Test
	public void myBookings() {
		String[] user = userWithPatient("61010219900101123X");
		assertEquals("ok", book(user, "Y009_" + TODAY + "_2"));
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_registration);
		CenterRegistrationActivity list = next(center, CenterRegistrationActivity.class);
		ListView coming = (ListView) list.findViewById(R.id.registration_view1_list);
		// The one booking fills the first page's list while the second page's empty text stays
		// visible; yes_btn moves the ViewPager to page 1.
		assertEquals(1, coming.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.registration_view2_text).getVisibility());
		click(list, R.id.yes_btn);
		assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpagerLayout)).getCurrentItem());
		// The first list's row still opens the booking after the pager has moved.
		coming.getAdapter().getView(0, null, coming).performClick();
		RegistrationItemActivity item = next(list, RegistrationItemActivity.class);
		assertEquals("刘洋", text(item, R.id.registrationItem_doctorname));
		assertEquals("专家门诊", text(item, R.id.registrationItem_doctorname_type));
		assertEquals("10:00-11:00", text(item, R.id.registrationItem_datedetail));
	}

	@Test
	public void orderFormChecksAndDefaultCard() {
		String[] user = userWithPatient("61010219900101123X");
		// Read under the ChOOSE id; its first patient and a Y009 slot are the extras the order
		// page opens with.
		Commonality patients = reply(Static.ChOOSE, "bp/cxjzr.do", "yhlsh", user[0]);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderNewsActivity.class)
				.putExtra("patientItem", patients.getPatients().get(0)).putExtra("pblsh", "Y009_" + TODAY + "_3");
		OrderNewsActivity order = open(OrderNewsActivity.class, intent);
		// Each case breaks one field (empty name, a 10-digit phone, a 17-character id number) and
		// gives the toast expected; no case may start a page.
		String[][] cases = { { "", "13900000002", "61010219900101123X", "姓名不能为空" },
				{ "李四", "1390000000", "61010219900101123X", "电话号码格式不对" },
				{ "李四", "13900000002", "61010219900101123", "身份证号格式不对" } };
		for (String[] c : cases) {
			type(order, R.id.ordernew_name_input, c[0]);
			type(order, R.id.ordernew_phone_input, c[1]);
			type(order, R.id.ordernew_idcard_input, c[2]);
			click(order, R.id.ordernew_next_btn);
			assertEquals(c[3], toast());
		}
		assertNull(shadowOf(order).getNextStartedActivity());

		// Deletes the patient's first card through mc/zlksc.do and reopens with the refreshed
		// patient; putExtra replaces the old patientItem on the reused intent.
		call("mc/zlksc.do", "yhlsh", user[0], "zllsh", patients.getPatients().get(0).getPatientItems().get(0).getZllsh());
		patients = reply(Static.ChOOSE, "bp/cxjzr.do", "yhlsh", user[0]);
		order = open(OrderNewsActivity.class, intent.putExtra("patientItem", patients.getPatients().get(0)));
		assertEquals("请选择默认诊疗卡", text(order, R.id.ordernew_diagnoseid_input));
		click(order, R.id.ordernew_next_btn);
		assertEquals("默认诊疗卡不能为空", toast());
		next(order, PersonalCenterActivity.class);
	}

	@Test
	public void fullSlotCannotBeBooked() throws InterruptedException {
		String[] user = userWithPatient("61010219900101123X");
		assertEquals("ok", book(user, "Y002_" + TODAY + "_4")); // 李静 takes one booking a slot
		// Half-day 2 of Y002, whose first row is the slot just booked full.
		TimeBucketActivity slots = slots("Y002", "李静", 2);
		tapRow(slots, R.id.price_list, 0);
		// Gives a request 25 rounds of looper draining and 20 ms sleep, about 500 ms, before
		// checking that nothing was started.
		for (int i = 0; i < 25; i++) { // time for a request, were one sent
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(shadowOf(slots).getNextStartedActivity());

		tapRow(slots, R.id.price_list, 1);
		ChoosePatientActivity choose = next(slots, ChoosePatientActivity.class);
		click(choose, R.id.choose_next_btn);
		OrderNewsActivity order = next(choose, OrderNewsActivity.class);
		// Booking slot 5 directly, after the order page is open, makes the page's own submit hit a
		// full slot; the last book confirms the server now refuses it with error.
		assertEquals("ok", book(user, "Y002_" + TODAY + "_5")); // taken meanwhile
		click(order, R.id.ordernew_next_btn);
		waitFor(() -> "该时段已约满，请选择其他时段".equals(toast()));
		assertNull(shadowOf(order).getNextStartedActivity());
		assertEquals("error", book(user, "Y002_" + TODAY + "_5"));
	}

	@Test
	public void loginPromptsAndPatientLimit() {
		// Logged out; cells 4 and 5 and the queue button (the -1 entry) must each raise a dialog
		// whose 确定 leads to login.
		Static.isLog = false;
		AppointmentActivity home = home();
		for (int cell : new int[] { 4, 5, -1 }) {
			if (cell < 0) {
				click(home, R.id.app_queue);
			} else {
				cell(home, cell);
			}
			dialogTap("确定");
			next(home, LoginActivity.class);
		}
		// Tapping a slot while logged out prompts the same way.
		TimeBucketActivity slots = slots("Y009", "刘洋", 2);
		tapRow(slots, R.id.price_list, 0);
		dialogTap("确定");
		next(slots, LoginActivity.class);

		// userWithPatient plus two addPatient calls make three patients; the chooser must refuse a
		// fourth with a toast, start nothing and stay open.
		String[] user = userWithPatient("61010219900101123X");
		PatientTest.addPatient(user[0], "王五", "");
		PatientTest.addPatient(user[0], "赵六", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePatientActivity.class)
				.putExtra("patient", reply(Static.ChOOSE, "bp/cxjzr.do", "yhlsh", user[0]));
		ChoosePatientActivity choose = open(ChoosePatientActivity.class, intent);
		click(choose, R.id.addpatient);
		assertEquals("最多只能添加三个就诊人!", toast());
		assertNull(shadowOf(choose).getNextStartedActivity());
		assertFalse(choose.isFinishing());
	}
}
