/*
 * Drives the health pages under Robolectric: the disease and drug libraries, the BMI tool and
 * symptom triage from the body picture, checking what each page shows and which page it starts.
 * Each test opens a page through HostTest's open or StartTest.startToHome, acts on views with
 * clicks, typed text or synthetic touches, then calls next to wait for the started intent and open
 * that page with it, so pages chain as they would on a phone. Lists are read only after the main
 * looper has idled, because rows are laid out there. Expected counts and names come from the data
 * the server replacement serves.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import ll.formwork.mvc.model.IntelligentItems;
import ll.formwork.mvc.model.SortModel;
import ll.formwork.parse.JsonParse;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;
import ll.formwork.wight.SideBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** J13 disease library, J14 drug library, J15 BMI, J18 triage. */
public class HealthTest extends HostTest {

	private static void touch(View view, int action, float x, float y) {
		// Builds a single-pointer event with down time 0, the current uptime as event time and no
		// meta state, and hands it straight to the view, so no window hit-testing takes place.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Taps the body picture at a point given as fractions of the picture. */
	private static void tapBody(IntelligentActivity page, float fx, float fy) {
		// The tap point is given as a fraction of the picture, not the view, so it stays on the
		// same body region however the image is scaled.
		ImageView body = (ImageView) page.findViewById(R.id.my_imageView);
		// Fractions of the drawable's intrinsic size give drawable pixels; for example fx 0.5 on a
		// drawable 400 wide gives x 200 before scaling.
		float[] p = { fx * body.getDrawable().getIntrinsicWidth(), fy * body.getDrawable().getIntrinsicHeight() };
		// The image matrix maps drawable pixels into the content area, scaling and offsetting them
		// the way the view draws the picture.
		body.getImageMatrix().mapPoints(p);
		// Padding is added because the matrix does not include it; a down followed by an up at the
		// same point reads as one tap.
		touch(body, MotionEvent.ACTION_DOWN, p[0] + body.getPaddingLeft(), p[1] + body.getPaddingTop());
		touch(body, MotionEvent.ACTION_UP, p[0] + body.getPaddingLeft(), p[1] + body.getPaddingTop());
	}

	private static ListView list(Activity page, int id) {
		ListView list = (ListView) page.findViewById(id);
		// Idling lets the adapter's pending layout run; before that, getChildAt can return null.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static String row(ListView list, int position, int textId) {
		// position is an adapter position and is turned into a child index by subtracting the
		// first visible position, so only rows on screen can be read; an off-screen row yields a
		// null child and the call throws.
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(textId))
				.getText().toString();
	}

	/** The symptoms page a body tap or list pick opens: its title and its symptoms. */
	private static String symptoms(IntelligentActivity from) {
		// Consumes the intent the body page started, so the next tap on the same page waits for a
		// fresh start.
		IntelligentItemActivity items = next(from, IntelligentItemActivity.class);
		ListView list = list(items, R.id.i_i_listview);
		// Builds "title:first,second,…" from the visible rows only, the form
		// regionNamesFrontAndBack compares against.
		StringBuilder sb = new StringBuilder(text(items, R.id.item2)).append(":");
		for (int i = 0; i < list.getChildCount(); i++) {
			sb.append(i == 0 ? "" : ",").append(row(list, i, R.id.i_listcheck_txt));
		}
		return sb.toString();
	}

	@Test
	public void diseaseLibraryFromHome() {
		AppointmentActivity home = StartTest.startToHome();
		GridView grid = (GridView) home.findViewById(R.id.gridview1);
		// Cell 8 starts the triage page, and next at 77 consumes that intent, so the later next on
		// the home page sees only what cell 6 starts.
		grid.performItemClick(grid.getChildAt(8), 8, 8);
		next(home, IntelligentActivity.class);
		grid.performItemClick(grid.getChildAt(6), 6, 6);
		HealthActivity health = next(home, HealthActivity.class);
		click(health, R.id.jibingku);
		DiseaseActivity diseases = next(health, DiseaseActivity.class);
		ListView list = list(diseases, R.id.country_lvcountry);
		// Twelve entries is also the full count filterAndSideBar gets back after clearing the
		// filter.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("F", row(list, 0, R.id.catalog));
		assertEquals("感冒", row(list, 1, R.id.title));
		// Clicking the child view itself, rather than performItemClick, goes through the row's own
		// click handling.
		list.getChildAt(1).performClick();
		DiseaseDetailActivity detail = next(diseases, DiseaseDetailActivity.class);
		assertEquals("感冒", text(detail, R.id.item2));
		assertEquals("呼吸内科", text(detail, R.id.disease_classname));
	}

	@Test
	public void drugLibrary() {
		HealthActivity health = open(HealthActivity.class);
		click(health, R.id.yaopinku);
		DrugActivity drugs = next(health, DrugActivity.class);
		ListView list = list(drugs, R.id.country_lvcountry);
		assertEquals("A", row(list, 0, R.id.catalog));
		assertEquals("阿莫西林胶囊", row(list, 0, R.id.title));
		list.getChildAt(0).performClick();
		DrugDetailActivity detail = next(drugs, DrugDetailActivity.class);
		assertEquals("阿莫西林胶囊", text(detail, R.id.item2));
		assertEquals("青霉素过敏者禁用。", text(detail, R.id.drug_contraindications));
	}

	@Test
	public void bmi() {
		HealthActivity health = open(HealthActivity.class);
		click(health, R.id.jkxgj);
		HealthToolActivity tools = next(health, HealthToolActivity.class);
		click(tools, R.id.tool_button1);
		ToolBmiinfoActivity info = next(tools, ToolBmiinfoActivity.class);
		click(info, R.id.prefbmi_compute);
		ToolBmiInputActivity input = next(info, ToolBmiInputActivity.class);
		type(input, R.id.bmi_height1, "170");
		type(input, R.id.bmi_weight1, "65");
		click(input, R.id.prefbmi_bmi);
		ToolBmiResultActivity result = next(input, ToolBmiResultActivity.class);
		// The band string is looked up by resource so the check does not depend on its text; 65 /
		// 1.7² ≈ 22.5 falls in the band named bmi3.
		assertEquals(result.getString(R.string.bmi3), text(result, R.id.test_sult));
	}

	@Test
	public void triage() {
		IntelligentActivity body = open(IntelligentActivity.class);
		// x 0.5, y 0.25 of the front picture lands in the region the next page titles as the
		// chest.
		tapBody(body, 0.5f, 0.25f);
		IntelligentItemActivity items = next(body, IntelligentItemActivity.class);
		assertEquals("胸部", text(items, R.id.item2));
		ListView symptoms = list(items, R.id.i_i_listview);
		assertEquals("咳嗽", row(symptoms, 0, R.id.i_listcheck_txt));
		// Rows 0 and 2 are ticked; the list starts at the top, so adapter positions and child
		// indexes coincide here.
		symptoms.performItemClick(symptoms.getChildAt(0), 0, 0);
		symptoms.performItemClick(symptoms.getChildAt(2), 2, 2);
		click(items, R.id.i_item_textbtn);
		IntelligentChildActivity diseases = next(items, IntelligentChildActivity.class);
		ListView list = list(diseases, R.id.i_c_listview);
		// 咳嗽 and 咳痰 both point to 支气管炎 and 肺炎, which come first
		assertEquals("支气管炎", row(list, 0, R.id.department_group_txt));
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is the second disease in the matched order, and its detail page is titled with its
		// name.
		list.performItemClick(list.getChildAt(1), 1, 1);
		DiseaseDetailActivity detail = next(diseases, DiseaseDetailActivity.class);
		assertEquals("肺炎", text(detail, R.id.item2));
	}

	@Test
	public void filterAndSideBar() {
		DiseaseActivity page = open(DiseaseActivity.class);
		ListView list = list(page, R.id.country_lvcountry);
		// Typing fires the field's text watcher, which narrows the adapter to names containing the
		// text.
		type(page, R.id.filter_edit, "炎");
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertTrue(((SortModel) list.getAdapter().getItem(i)).getName().contains("炎"));
		}
		type(page, R.id.filter_edit, "癌");
		// A filter matching nothing leaves an empty adapter rather than keeping the old rows.
		assertEquals(0, list.getAdapter().getCount());
		type(page, R.id.filter_edit, "");
		assertEquals(12, list.getAdapter().getCount());
		// the side bar: a letter jumps to its first row; an absent letter leaves the list; release hides the letter
		SideBar bar = (SideBar) page.findViewById(R.id.sidrbar);
		TextView letter = (TextView) page.findViewById(R.id.dialog);
		// The bar is treated as 27 equal cells; touching a cell's centre picks its letter, for
		// example K at (10 + 0.5) × cell.
		float cell = bar.getHeight() / 27f;
		touch(bar, MotionEvent.ACTION_DOWN, 5, cell * ('K' - 'A' + 0.5f));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("K", letter.getText().toString());
		assertTrue(letter.isShown());
		// The list scrolls so the first row under K becomes the first visible one, at position 6.
		assertEquals(6, list.getFirstVisiblePosition());
		// Moving without lifting selects a new letter; J at 9.5 cells scrolls to position 3.
		touch(bar, MotionEvent.ACTION_MOVE, 5, cell * ('J' - 'A' + 0.5f));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals("急性肠胃炎", row(list, 3, R.id.title));
		touch(bar, MotionEvent.ACTION_MOVE, 5, cell * ('A' - 'A' + 0.5f));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A", letter.getText().toString());
		// The letter display changes to A, but with no row under A the position stays at 3 from
		// the J jump.
		assertEquals(3, list.getFirstVisiblePosition());
		touch(bar, MotionEvent.ACTION_UP, 5, cell * 0.5f);
		assertFalse(letter.isShown());
		// the drug library needs the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DrugActivity drugs = open(DrugActivity.class);
		assertEquals("您的手机无SD卡，暂时无法查看", toast());
		// No adapter was set, so the list was never filled once the storage check failed.
		assertNull(((ListView) drugs.findViewById(R.id.country_lvcountry)).getAdapter());
	}

	@Test
	public void bmiBandsAndEmptyFields() {
		ToolBmiInputActivity input = open(ToolBmiInputActivity.class);
		// Each case is height, weight, expected result: either the toast text or a string resource
		// name of a BMI band, for example 80 / 1.7² ≈ 27.7 for bmi1, 50 / 1.7² ≈ 17.3 for bmi2,
		// and 100 / 2² = 25.0 and 80 / 2² = 20.0 both for bmi3.
		String[][] cases = { { "", "60", "身高不能为空" }, { "170", " ", "体重不能为空" },
				{ ".", "60", "请输入正确的身高和体重" }, { "170", "80", "bmi1" }, { "170", "50", "bmi2" }, { "200", "100", "bmi3" }, { "200", "80", "bmi3" } };
		for (String[] c : cases) {
			type(input, R.id.bmi_height1, c[0]);
			type(input, R.id.bmi_weight1, c[1]);
			click(input, R.id.prefbmi_bmi);
			// A resource name is recognised only by its "bmi" prefix, so toast texts must not
			// start with it.
			if (c[2].startsWith("bmi")) {
				ToolBmiResultActivity result = next(input, ToolBmiResultActivity.class);
				// Resolves the band's resource name to its id at run time so the table can hold
				// plain names.
				int band = result.getResources().getIdentifier(c[2], "string", result.getPackageName());
				// The message carries the inputs, so a failure names the case that broke.
				assertEquals(c[0] + "/" + c[1], result.getString(band), text(result, R.id.test_sult));
			} else {
				assertEquals(c[2], toast());
				// A refused input must not start the result page; getNextStartedActivity also
				// drains the queue for the next case.
				assertNull(shadowOf(input).getNextStartedActivity());
			}
		}
	}

	@Test
	public void symptomCountLimits() {
		IntelligentActivity body = open(IntelligentActivity.class);
		// y 0.2 picks a region whose first four rows are ticked below.
		tapBody(body, 0.5f, 0.2f);
		IntelligentItemActivity items = next(body, IntelligentItemActivity.class);
		ListView list = list(items, R.id.i_i_listview);
		// needs at least one symptom
		click(items, R.id.i_item_textbtn);
		assertEquals("您至少选择一项症状!", toast());
		assertNull(shadowOf(items).getNextStartedActivity());
		// at most three: a fourth is refused, a tick can be taken back
		for (int i = 0; i < 4; i++) {
			// The fourth tick is refused with a toast and its checkbox stays clear, as the next
			// lines check.
			list.performItemClick(list.getChildAt(i), i, i);
		}
		assertEquals("您最多只能选择三项症状!", toast());
		assertFalse(((CheckBox) list.getChildAt(3).findViewById(R.id.listitem_cb)).isChecked());
		// Unticking row 0 frees a place, so the tick on row 3 at 219 is accepted, leaving rows 1,
		// 2 and 3 ticked.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(3), 3, 3);
		click(items, R.id.i_item_textbtn);
		IntelligentChildActivity diseases = next(items, IntelligentChildActivity.class);
		// 胸闷, 咳痰 and 心悸 are sent: 高血压 and 肺炎 match two of them, 支气管炎 one
		assertEquals("[2002, 2004, 2003]", ids(diseases));
	}

	/** What LLAsyTask hands to showResult for a reply: null when JsonParse cannot read it. */
	private static Object reply(String json, int id) {
		// Wraps the text in a Jresp with status 200 and parses it for the given request id, so a
		// page can be fed a reply without the network.
		return JsonParse.getInstance().toJsonParse(new Jresp(200, json), id);
	}

	@Test
	public void unreadableOrEmptyReplies() {
		IntelligentActivity body = open(IntelligentActivity.class);
		// showResult is called directly with a reply that cannot be parsed; the page answers with
		// the error toast instead of failing.
		body.showResult(Static.INTELLIGENT, reply("<html>", Static.INTELLIGENT));
		assertEquals("系统异常,你重新链接!", toast());
		// The body page still answers taps after a failed reply.
		tapBody(body, 0.5f, 0.25f);
		IntelligentItemActivity items = next(body, IntelligentItemActivity.class);
		items.showResult(Static.INTELLIGENTITEM, reply("<html>", Static.INTELLIGENTITEM));
		assertEquals("系统异常,你重新链接!", toast());
		// the detail pages open under their titles, with no result and with an empty list
		for (String json : new String[] { "<html>", "{\"code\":\"ok\",\"msg\":\"ok\",\"items\":[]}" }) {
			DrugActivity drugs = open(DrugActivity.class);
			// Both an unreadable reply and an empty item list still start the detail page, which
			// shows the library name as its title.
			drugs.showResult(Static.DRUG, reply(json, Static.DRUG));
			assertEquals("药品库", text(next(drugs, DrugDetailActivity.class), R.id.item2));
			DiseaseActivity diseases = open(DiseaseActivity.class);
			diseases.showResult(Static.DISEASE, reply(json, Static.DISEASE));
			assertEquals("疾病库", text(next(diseases, DiseaseDetailActivity.class), R.id.item2));
		}
	}

	private static String ids(IntelligentChildActivity page) {
		ListView list = list(page, R.id.i_c_listview);
		StringBuilder sb = new StringBuilder();
		// Entries are joined as "[a, b, c]", in adapter order; an empty adapter gives just "]".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(i == 0 ? "[" : ", ").append(((IntelligentItems) list.getAdapter().getItem(i)).getId());
		}
		return sb.append("]").toString();
	}

	@Test
	public void regionNamesFrontAndBack() {
		IntelligentActivity body = open(IntelligentActivity.class);
		tapBody(body, 0.5f, 0.38f);
		assertEquals("腹部:腹痛,腹泻,恶心呕吐", symptoms(body));
		tapBody(body, 0.15f, 0.3f);
		assertEquals("右手:手臂麻木,手指发麻", symptoms(body));
		tapBody(body, 0.5f, 0.52f);
		assertEquals("会阴:阴囊瘙痒", symptoms(body));
		// the back: chest and abdomen are the back, the perineum the buttocks
		click(body, R.id.front_layout);
		// Flipping the picture animates, so two seconds of looper time are idled for it to finish
		// before the title and the taps are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("反面", text(body, R.id.front_textview));
		tapBody(body, 0.5f, 0.25f);
		assertEquals("背部:背痛,肩背酸痛", symptoms(body));
		tapBody(body, 0.5f, 0.38f);
		assertEquals("背部:背痛,肩背酸痛", symptoms(body));
		tapBody(body, 0.5f, 0.52f);
		assertEquals("臀部:臀部疼痛", symptoms(body));
		tapBody(body, 0.6f, 0.8f);
		assertEquals("左腿:腿部麻木,下肢疼痛", symptoms(body));
		// female, back to the front; the list toggle picks a region by name
		click(body, R.id.sex_layout);
		click(body, R.id.front_layout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tapBody(body, 0.5f, 0.52f);
		assertEquals("会阴:外阴瘙痒", symptoms(body));
		// item3 switches to the region list, which replaces the picture frame as the next asserts
		// check.
		click(body, R.id.item3);
		ListView regions = list(body, R.id.list_listview);
		assertTrue(regions.isShown());
		assertFalse(body.findViewById(R.id.i_FrameLayout).isShown());
		assertEquals("四肢", row(regions, 0, R.id.department_group_txt));
		// The click goes to the text view inside the row, where the region-by-name listener sits,
		// not to the row.
		regions.getChildAt(0).findViewById(R.id.department_group_txt).performClick();
		assertEquals("四肢:四肢乏力,关节疼痛", symptoms(body));
	}
}
