/*
 * Tests consultations by opening the personal center's consultation list, expanding a group found
 * by its title and tapping its details row to reach the thread. Tests then check thread rows, post
 * a follow-up or a new consultation and reopen the list to see the change. Users come from
 * AccountTest, either a fixed account or a new one made for the test, and AccountTest.says checks
 * the message shown after a click. One test builds a ten-entry thread from hand-written JSON and
 * scrolls it to check that each visible row shows its own entry.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import ll.formwork.parse.JsonParse;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J31 consultations: the personal center's 我的咨询, the list, a thread, a follow-up, a new consultation. */
public class ConsultTest extends HostTest {

	/** 个人中心 -> 我的咨询 (SEARCHCONSULT) -> the list. */
	static CenterConsultActivity myConsultations() {
		// Goes through the center every time; tests call it again after posting to get a freshly
		// opened list.
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_consult);
		return next(center, CenterConsultActivity.class);
	}

	/**
	 * Linear search over group titles; returns -1 when absent, which thread turns into a failure
	 * naming the title.
	 */
	private static int group(CenterConsultActivity page, String title) {
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.consult_list);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			if (title.equals(list.getExpandableListAdapter().getGroup(i))) return i;
		}
		return -1;
	}

	/** Opens a consultation's details and taps them (SEARCHCHAT) -> its thread. */
	static ConsultChat thread(CenterConsultActivity page, String title) {
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.consult_list);
		int g = group(page, title);
		assertTrue(title, g >= 0);
		// The looper is drained after expanding so the child rows exist as ListView children
		// before the search.
		list.expandGroup(g);
		shadowOf(Looper.getMainLooper()).idle();
		View details = null;
		// Takes the first on-screen child that holds the details text view, so the expanded
		// group's child must be visible.
		for (int i = 0; i < list.getChildCount() && details == null; i++) {
			details = list.getChildAt(i).findViewById(R.id.consult_childs_txt);
		}
		assertNotNull(details);
		// performClick returns true only when a click listener ran, so this also checks the view
		// is wired.
		assertTrue(details.performClick());
		return next(page, ConsultChat.class);
	}

	private static String row(ConsultChat chat, int position, int id) {
		ListView list = (ListView) chat.findViewById(R.id.chat_listView);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The top line of a chat row, whichever side's layout it has. */
	private static String top(View row) {
		TextView top = (TextView) row.findViewById(R.id.chatPatient_top);
		// Patient rows have chatPatient_top and doctor rows chatDoctor_top; when the patient view
		// is absent the doctor one is read.
		return (top != null ? top : (TextView) row.findViewById(R.id.chatDoctor_top)).getText().toString();
	}

	@Test
	public void longThreadScrollsRowByRow() {
		// a question, then replies and follow-ups in turn, as SEARCHCHAT answers
		StringBuilder items = new StringBuilder("{\"jcxx\":\"男，39岁\",\"zxwt\":\"胃痛\",\"zxnr\":\"饭后胀痛\"}");
		for (int i = 1; i < 10; i++) {
			items.append(",{\"hfsj\":\"2013-05-0").append(i).append("\",\"hfnr\":\"第").append(i).append("条\"}");
		}
		// Read under SEARCHCHAT and cast to Serializable so it can go in the chat extra.
		Object thread = JsonParse.getInstance().toJsonParse(
				new Jresp(200, "{\"code\":\"ok\",\"msg\":\"ok\",\"items\":[" + items + "]}"), Static.SEARCHCHAT);
		ConsultChat chat = open(ConsultChat.class, new Intent(RuntimeEnvironment.getApplication(), ConsultChat.class)
				.putExtra("chat", (Serializable) thread));
		// a list a row and a half high, scrolled a little at a time: each row shown is its own entry, on its own side
		ListView list = (ListView) chat.findViewById(R.id.chat_listView);
		shadowOf(Looper.getMainLooper()).idle();
		// One and a half times row 1's height, e.g. a 100-pixel row gives 150; measure and layout
		// force this size so only one or two rows show at once.
		int h = list.getChildAt(1).getHeight() * 3 / 2;
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + h);
		for (int s = 0; s < 200 && list.getLastVisiblePosition() < list.getCount() - 1; s++) {
			// Scrolls a quarter of that height per step, at most 200 steps; after each step every
			// on-screen child's top line must match a freshly built view for the same position,
			// catching reused views that keep another row's text or side.
			list.scrollListBy(h / 4);
			for (int i = 0; i < list.getChildCount(); i++) {
				int p = list.getFirstVisiblePosition() + i;
				assertEquals("row " + p, top(list.getAdapter().getView(p, null, list)), top(list.getChildAt(i)));
			}
		}
		// The loop must end by reaching the last row, not by running out of steps.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}

	private static int rows(ConsultChat chat) {
		return ((ListView) chat.findViewById(R.id.chat_listView)).getAdapter().getCount();
	}

	@Test
	public void personalCenterListsMyConsultations() {
		AccountTest.logIn("10001", "zhangsan01");
		CenterConsultActivity page = myConsultations();
		assertTrue(group(page, "饭后胃部胀痛") >= 0);
		// The fixed account's list must include 饭后胃部胀痛 and keep the empty text hidden.
		assertEquals(View.GONE, page.findViewById(R.id.consult_text).getVisibility());
	}

	@Test
	public void noConsultationsShowsEmptyText() throws Exception {
		String phone = AccountTest.phone();
		AccountTest.logIn(AccountTest.newUser(phone, "abc123"), phone);
		CenterConsultActivity page = myConsultations();
		assertEquals(View.VISIBLE, page.findViewById(R.id.consult_text).getVisibility());
	}

	@Test
	public void readsAThreadWithTheDoctorsReply() {
		AccountTest.logIn("10001", "zhangsan01");
		ConsultChat chat = thread(myConsultations(), "饭后胃部胀痛");
		// Opening the thread sets Static.consultID to this consultation's id.
		assertEquals("30001", Static.consultID);
		assertTrue(rows(chat) >= 2);
		// Row 0 texts are a label and a value joined by a tab.
		assertEquals("患者信息\t男，39岁", row(chat, 0, R.id.chatPatient_top));
		assertTrue(row(chat, 0, R.id.chatPatient_content).startsWith("咨询问题\t饭后胃部胀痛"));
		assertTrue(row(chat, 1, R.id.chatDoctor_content).startsWith("建议到消化内科门诊就诊"));
	}

	@Test
	public void followUpAfterTheDoctorsReply() {
		AccountTest.logIn("10001", "zhangsan01");
		CenterConsultActivity page = myConsultations();
		ConsultChat chat = thread(page, "饭后胃部胀痛");
		// Two rows before the follow-up; item3 shows the input bar, send reports 提交成功 and closes
		// the chat, and on reopening the follow-up is row 2 with two leading tabs.
		assertEquals(2, rows(chat));
		click(chat, R.id.item3);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_layout_b).getVisibility());
		type(chat, R.id.chat_edit, "检查前一天晚上可以喝水吗？");
		AccountTest.says(chat, R.id.chat_send, "提交成功");
		assertTrue(chat.isFinishing());
		chat = thread(page, "饭后胃部胀痛");
		assertEquals(3, rows(chat));
		assertEquals("\t\t检查前一天晚上可以喝水吗？", row(chat, 2, R.id.chatPatient_content));
	}

	@Test
	public void newConsultationIsListed() throws Exception {
		String phone = AccountTest.phone();
		AccountTest.logIn(AccountTest.newUser(phone, "abc123"), phone);
		CenterConsultActivity list = myConsultations();
		click(list, R.id.item3);
		ConsultActivity page = next(list, ConsultActivity.class);
		type(page, R.id.user_age_input, "28");
		type(page, R.id.user_titile_input, "咳嗽两周");
		type(page, R.id.user_content_input, "干咳，夜间加重，无发热。");
		// After splitbutton the sex field reads 男, which the new thread's info line repeats along
		// with the age.
		page.findViewById(R.id.splitbutton).performClick();
		assertEquals("男", text(page, R.id.consult_chooseSex));
		AccountTest.says(page, R.id.item3, "就诊咨询提交成功");
		assertTrue(page.isFinishing());
		ConsultChat chat = thread(myConsultations(), "咳嗽两周");
		assertEquals(1, rows(chat));
		assertEquals("患者信息\t男，28岁", row(chat, 0, R.id.chatPatient_top));
	}

	@Test
	public void consultationChecksAndNoFollowUpBeforeAnswer() throws Exception {
		String phone = AccountTest.phone();
		AccountTest.logIn(AccountTest.newUser(phone, "abc123"), phone);
		ConsultActivity page = open(ConsultActivity.class);
		AccountTest.says(page, R.id.item3, "年龄不能为空或者不正确");
		type(page, R.id.user_age_input, "100");
		AccountTest.says(page, R.id.item3, "年龄不能为空或者不正确");
		type(page, R.id.user_age_input, "45");
		AccountTest.says(page, R.id.item3, "标题不能为空");
		type(page, R.id.user_titile_input, "头晕");
		AccountTest.says(page, R.id.item3, "病症描述不能为空");
		type(page, R.id.user_content_input, "起身时头晕。");
		// A null reply takes the failure path: the page reports 提交失败 and the next item3 click
		// submits again and succeeds.
		page.showResult(Static.CONSULT, null); // a reply JsonParse cannot read
		assertEquals("就诊咨询提交失败", toast());
		AccountTest.says(page, R.id.item3, "就诊咨询提交成功");

		ConsultChat chat = thread(myConsultations(), "头晕");
		// Without splitbutton the sex stays 女.
		assertEquals("患者信息\t女，45岁", row(chat, 0, R.id.chatPatient_top));
		click(chat, R.id.item3);
		type(chat, R.id.chat_edit, "还要多久？");
		// With no doctor reply yet the follow-up is refused and the chat stays open.
		AccountTest.says(chat, R.id.chat_send, "请等医生回复后追问");
		assertFalse(chat.isFinishing());
	}
}
