/*
 * Drives the patient and card pages, reached from the personal center, against the test server.
 * Accounts, patients and cards are seeded with direct HTTP calls under mserver/ms/, and the test
 * then checks what the app shows. Each test first calls newUser, which registers a fresh phone
 * number and sets the shared Static login fields, so page actions run as that account. Child pages
 * report back to their list through returnTo. List contents are read by binding fresh rows from
 * each list's adapter, and server replies that arrive later are awaited with waitFor before
 * asserting.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ll.formwork.util.Static;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J28 patients and J29 cards, from the personal center. */
public class PatientTest extends HostTest {
	/**
	 * Counter for generated phone numbers, seeded from the clock so separate runs are unlikely to
	 * reuse numbers. The remainder keeps it below 10000000, so after ++ it still fits the eight
	 * digits that newUser formats.
	 */
	private static int phones = (int) (System.nanoTime() % 10000000);

	/** One request to the server replacement (test set-up only); the reply's JSON. */
	static JSONObject call(String path, String... kv) {
		try {
			// gt=1 always comes first, so every further pair can be appended with '&'. Keys go in
			// unencoded and only values are URL-encoded. Example: call("rg/rdNum.do", "phone",
			// "13901234567") requests mserver/ms/rg/rdNum.do?gt=1&phone=13901234567.
			StringBuilder q = new StringBuilder(Static.fixedtDomain + "mserver/ms/" + path + "?gt=1");
			// kv holds key, value pairs in turn. An odd length makes kv[i + 1] throw, and that
			// error is wrapped below like any other.
			for (int i = 0; i < kv.length; i += 2) {
				q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
			try (InputStream in = c.getInputStream()) {
				// The whole body is read as UTF-8 and parsed as one JSON object, so a reply that
				// is not JSON throws here.
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Any I/O or parse failure becomes unchecked, so a broken set-up step fails the
			// calling test at once.
			throw new RuntimeException(e);
		}
	}

	/** Registers a new account and logs the app in as it; returns its yhlsh. */
	static String newUser() {
		// Example: phones 1234566 becomes 1234567, which formats as 01234567 and gives the
		// 11-digit number 13901234567.
		String phone = "139" + String.format("%08d", ++phones);
		// The number request must come first, because server.lastCode(phone) below supplies the
		// rdnum value for that same number.
		call("rg/rdNum.do", "phone", phone);
		// The reply's msg field is taken as the new account's yhlsh, which later calls pass back
		// to the server.
		String yhlsh = call("rg/base.do", "phone", phone, "rdnum", server.lastCode(phone), "password", "123456",
				"password1", "123456").optString("msg");
		// These Static fields are shared beyond this test. Setting them makes the app treat the
		// new account as logged in, so each test here that needs an account sets them again
		// through newUser.
		Static.isLog = true;
		Static.logID = yhlsh;
		Static.userID = phone;
		Static.isUpdate = false;
		return yhlsh;
	}

	/** Stores a patient for the user (set-up); card may be "". */
	static void addPatient(String yhlsh, String name, String card) {
		// Any reply code other than ok fails the test during set-up, before any page is opened.
		assertEquals("ok", call("bp/xz.do", "yhlsh", yhlsh, "hzmc", name, "xb", "1", "sjh", "13900000001",
				"sfzh", "61010219900101123X", "zlkh", card).optString("code"));
	}

	/** The parent page receives the finished child's result, as Android delivers it. */
	static void returnTo(Activity parent, Activity child) {
		// The child must already have finished. Robolectric's receiveResult then matches the
		// child's starting intent to the parent's pending request and delivers RESULT_CANCELED
		// with no data.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_CANCELED, null);
		// Idling the main looper runs the work the parent posts in response before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row i of a list, bound by the page's adapter. */
	static View row(Activity page, int listId, int i) {
		ListView list = (ListView) page.findViewById(listId);
		// Passing null as convertView makes the adapter build and bind a new row. Clicks on that
		// row therefore run the listeners the adapter attaches at bind time.
		return list.getAdapter().getView(i, null, list);
	}

	static String rowText(Activity page, int listId, int i) {
		// Reads the line_group_txt label of row i; a row without that view throws
		// NullPointerException.
		return ((TextView) row(page, listId, i).findViewById(R.id.line_group_txt)).getText().toString();
	}

	static int count(Activity page, int listId) {
		ListAdapter a = ((ListView) page.findViewById(listId)).getAdapter();
		// A list whose adapter is not set yet counts as empty, so waitFor conditions can poll from
		// the moment the page opens.
		return a == null ? 0 : a.getCount();
	}

	/** Taps the button of the showing dialog (CustomizeDialog) that reads `label`. */
	static void dialogTap(String label) {
		// Only the newest dialog is searched, so the tap must follow the action that opened it,
		// and that dialog must still be showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The button is found by its text anywhere in the dialog's view tree, not by id.
		Button b = find(d.getWindow().getDecorView(), label);
		// The label doubles as the failure message when no button matches.
		assertNotNull(label, b);
		b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches depth-first in child order. The first Button whose text equals label exactly wins,
	 * and null means no view in the tree matched.
	 */
	private static Button find(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Sets the three fields the add page checks itself; optional fields keep whatever they held
	 * before.
	 */
	static void fillPatient(Activity page, String name, String phone, String id) {
		type(page, R.id.patient_name_input, name);
		type(page, R.id.patient_tel_input, phone);
		type(page, R.id.patient_idcard__input, id);
	}

	/**
	 * Opens the personal center and follows its patient entry; the caller must have logged in
	 * first through newUser.
	 */
	private CenterPatientActivity patientList() {
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_patient);
		return next(center, CenterPatientActivity.class);
	}

	@Test
	public void patientsAddEditDelete() {
		String me = newUser();
		addPatient(me, "李四", "");
		CenterPatientActivity list = patientList();
		// The patient stored during set-up is the only row.
		assertEquals(1, count(list, R.id.centrer_list));
		assertEquals("李四", rowText(list, R.id.centrer_list, 0));

		click(list, R.id.default_patient);
		AddPatientActivity add = next(list, AddPatientActivity.class);
		fillPatient(add, "王五", "13912345678", "610102199001011234");
		// item3 submits the form. The page finishes only after a successful save, so the test
		// waits for that before reading the toast.
		click(add, R.id.item3);
		waitFor(add::isFinishing);
		assertEquals("新增就诊人成功", toast());
		returnTo(list, add);
		// The list reloads after the returned result, and the new patient comes second, after the
		// stored one.
		waitFor(() -> count(list, R.id.centrer_list) == 2);
		assertEquals("王五", rowText(list, R.id.centrer_list, 1));

		row(list, R.id.centrer_list, 1).findViewById(R.id.line_group_txt).performClick();
		UpdatePaientActivity edit = next(list, UpdatePaientActivity.class);
		assertEquals("13912345678", text(edit, R.id.update_tel_input));
		type(edit, R.id.update_name_input, "王小五");
		// mark is the number of server requests seen before saving. It is passed to notInUris
		// together with the phone number that the edit left unchanged.
		int mark = server.uris().size();
		click(edit, R.id.item3);
		waitFor(edit::isFinishing);
		AccountTest.notInUris(mark, "13912345678");
		returnTo(list, edit);
		waitFor(() -> "王小五".equals(rowText(list, R.id.centrer_list, 1)));

		// In this delete step item3 on the list page comes before the row tap, and the tap then
		// raises the confirm dialog answered by dialogTap.
		click(list, R.id.item3);
		row(list, R.id.centrer_list, 0).findViewById(R.id.line_group_txt).performClick();
		dialogTap("确定");
		waitFor(() -> count(list, R.id.centrer_list) == 1);
		// Deleting row 0 removes the set-up patient, so the renamed one moves to the top.
		assertEquals("王小五", rowText(list, R.id.centrer_list, 0));
	}

	@Test
	public void patientFormChecksAndRefusals() {
		String me = newUser();
		// With two stored patients, the successful add after the loop makes three, the count at
		// which the add entry is checked as gone.
		addPatient(me, "李四", "");
		addPatient(me, "王五", "");
		CenterPatientActivity list = patientList();
		click(list, R.id.default_patient);
		AddPatientActivity add = next(list, AddPatientActivity.class);
		Object[][] cases = { // field, value, toast: the page's checks, then the server's refusals
				{ R.id.patient_name_input, "", "姓名不能为空" },
				{ R.id.patient_tel_input, "1391234567", add.getString(R.string.phone_notnull) },
				{ R.id.patient_idcard__input, "61010219900101123", "身份证不能为空或者不正确" },
				{ R.id.patient_tel_input, "23912345678", "手机号码有误" },
				{ R.id.patient_idcard__input, "61010219900101123Y", "身份证格式有误" },
				{ R.id.patient_medical_card, "1234567", "诊疗卡号有误" },
				{ R.id.patient_email_input, "abc", "邮箱格式有误" },
				{ R.id.patient_social_input, "12", "社保卡号有误" } };
		for (Object[] c : cases) {
			// Each case starts from valid required fields and empty optional ones, so only the
			// field under test is wrong.
			fillPatient(add, "赵六", "13912345678", "610102199001011234");
			for (int id : new int[] { R.id.patient_medical_card, R.id.patient_email_input, R.id.patient_social_input }) {
				type(add, id, "");
			}
			type(add, (Integer) c[0], (String) c[1]);
			click(add, R.id.item3);
			// Page checks toast at once but server refusals arrive later, so every case waits
			// until its expected toast shows.
			waitFor(() -> c[2].equals(toast()));
			// Whether a value is caught on the page or refused by the server, the form stays open
			// for another try.
			assertFalse(add.isFinishing());
		}
		// the third patient: the add entry goes
		type(add, R.id.patient_social_input, "");
		click(add, R.id.item3);
		waitFor(add::isFinishing);
		returnTo(list, add);
		waitFor(() -> count(list, R.id.centrer_list) == 3);
		// GONE rather than INVISIBLE: once three patients exist, the add entry takes no room in
		// the layout.
		assertEquals(View.GONE, list.findViewById(R.id.default_patient).getVisibility());

		row(list, R.id.centrer_list, 0).findViewById(R.id.line_group_txt).performClick();
		UpdatePaientActivity edit = next(list, UpdatePaientActivity.class);
		type(edit, R.id.update_idcard__input, "6101021990");
		click(edit, R.id.item3);
		// The short id is rejected on the page itself, so the toast is already there without
		// waiting.
		assertEquals("身份证不能为空或者不正确", toast());
		// This id passes the page check and is refused by the server, so the test waits for the
		// failure toast and checks the page stays open.
		type(edit, R.id.update_idcard__input, "61010219900101123Y");
		click(edit, R.id.item3);
		waitFor(() -> "修改就诊人失败".equals(toast()));
		assertFalse(edit.isFinishing());
	}

	/**
	 * Each child of diagnosis_layout is one patient's block, in page order. It holds the name
	 * (zlk_user), the add entry (default_zlk) and that patient's card list.
	 */
	private static View block(Activity page, int i) {
		return ((LinearLayout) page.findViewById(R.id.diagnosis_layout)).getChildAt(i);
	}

	private static ListView cards(Activity page, int i) {
		return (ListView) block(page, i).findViewById(R.id.center_list_diagnosis);
	}

	/**
	 * Binds card j of block i as a fresh row and reads its line_group_txt label.
	 */
	private static String card(Activity page, int i, int j) {
		ListView l = cards(page, i);
		return ((TextView) l.getAdapter().getView(j, null, l).findViewById(R.id.line_group_txt)).getText().toString();
	}

	private static void tapCard(Activity page, int i, int j) {
		ListView l = cards(page, i);
		l.getAdapter().getView(j, null, l).findViewById(R.id.line_group_txt).performClick();
	}

	private CenterDiagnosisActivity cardList() {
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_diagnosis);
		return next(center, CenterDiagnosisActivity.class);
	}

	/**
	 * Opens the card type chooser and picks list item which; the index, not the label, selects the
	 * type.
	 */
	private static void chooseType(AddDiagnosisActivity add, int which) {
		click(add, R.id.choose_diagnosis_layout);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cardsAddChangeDelete() {
		String me = newUser();
		addPatient(me, "李四", "");
		CenterDiagnosisActivity list = cardList();
		// The set-up patient has a block but no cards yet.
		assertEquals("李四", ((TextView) block(list, 0).findViewById(R.id.zlk_user)).getText().toString());
		assertEquals(0, cards(list, 0).getAdapter().getCount());

		block(list, 0).findViewById(R.id.default_zlk).performClick();
		AddDiagnosisActivity add = next(list, AddDiagnosisActivity.class);
		assertEquals("李四", text(add, R.id.diagnosis_name));
		// Chooser item 1 is the type whose label the next line expects to see on the form.
		chooseType(add, 1);
		assertEquals("医保卡", text(add, R.id.choose_diagnosis_type));
		type(add, R.id.diagnosis_id_input, "1234567890");
		click(add, R.id.item3);
		waitFor(add::isFinishing);
		returnTo(list, add);
		waitFor(() -> cards(list, 0).getAdapter().getCount() == 1);
		assertEquals("1234567890", card(list, 0, 0));

		tapCard(list, 0, 0);
		UpdateDiagnosisActivity edit = next(list, UpdateDiagnosisActivity.class);
		assertEquals("医保卡", text(edit, R.id.update_diagnosis_type));
		type(edit, R.id.diagnosis_id_update, "98765432");
		click(edit, R.id.item3);
		waitFor(edit::isFinishing);
		returnTo(list, edit);
		waitFor(() -> "98765432".equals(card(list, 0, 0)));

		tapCard(list, 0, 0);
		UpdateDiagnosisActivity del = next(list, UpdateDiagnosisActivity.class);
		// Deletion starts from the edit page and needs the dialog confirmation before that page
		// finishes.
		click(del, R.id.delete_id);
		dialogTap("确定");
		waitFor(del::isFinishing);
		returnTo(list, del);
		waitFor(() -> cards(list, 0).getAdapter().getCount() == 0);
	}

	@Test
	public void cardChecksLimitAndRefusal() {
		String me = newUser();
		addPatient(me, "李四", "");
		CenterDiagnosisActivity list = cardList();
		block(list, 0).findViewById(R.id.default_zlk).performClick();
		AddDiagnosisActivity add = next(list, AddDiagnosisActivity.class);
		// Lengths 0, 7 and 14 all get the same page toast. The 8- and 13-digit numbers accepted
		// later bracket the lengths these cases exercise.
		for (String bad : new String[] { "", "1234567", "12345678901234" }) {
			type(add, R.id.diagnosis_id_input, bad);
			click(add, R.id.item3);
			assertEquals("诊疗卡不能为空或位数不正确", toast());
		}
		// A valid length still fails while no type is chosen. Because the loop above got the
		// length toast with no type either, the length check runs before the type check.
		type(add, R.id.diagnosis_id_input, "12345678");
		click(add, R.id.item3);
		assertEquals("请选择诊疗卡类型！", toast());
		// The hzlsh of the user's first patient, read from the server's patient query, is needed
		// to attach cards directly.
		String hzlsh = call("bp/cxjzr.do", "yhlsh", me).optJSONArray("items").optJSONObject(0).optString("hzlsh");
		// Two cards are added behind the page, so the app's own add below makes three for the same
		// patient.
		call("mc/zlkzj.do", "yhlsh", me, "hzlsh", hzlsh, "zllxlsh", "1", "zlkh", "12345678");
		call("mc/zlkzj.do", "yhlsh", me, "hzlsh", hzlsh, "zllxlsh", "2", "zlkh", "55555555");
		chooseType(add, 2);
		type(add, R.id.diagnosis_id_input, "1234567890123");
		click(add, R.id.item3);
		waitFor(add::isFinishing);
		returnTo(list, add);
		// Three cards hide this patient's add entry, the same way three patients hide the patient
		// add entry.
		waitFor(() -> cards(list, 0).getAdapter().getCount() == 3);
		assertEquals(View.GONE, block(list, 0).findViewById(R.id.default_zlk).getVisibility());

		tapCard(list, 0, 0);
		UpdateDiagnosisActivity edit = next(list, UpdateDiagnosisActivity.class);
		type(edit, R.id.diagnosis_id_update, "1234567");
		click(edit, R.id.item3);
		assertEquals("诊疗卡不能为空或位数不正确", toast());
		// the card went meanwhile (another phone): the server refuses the change
		String zllsh = call("mc/zlkyhcx.do", "yhlsh", me).optJSONArray("items").optJSONObject(0)
				.optJSONArray("list").optJSONObject(0).optString("zllsh");
		// Deleting the first card by its zllsh while the edit page is open makes the next save
		// refer to a card the server no longer has.
		call("mc/zlksc.do", "yhlsh", me, "zllsh", zllsh);
		type(edit, R.id.diagnosis_id_update, "87654321");
		click(edit, R.id.item3);
		// The refusal shows a toast and keeps the page open.
		waitFor(() -> "诊疗卡修改失败".equals(toast()));
		assertFalse(edit.isFinishing());
	}
}
