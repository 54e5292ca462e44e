/*
 * Robolectric tests that drive the account pages against the recording server reached through
 * Static.getURL. Each test sets its login state either by writing the Static fields directly or by
 * going through the login page. It then types into fields, taps controls, and checks the toast,
 * the next started activity, and the URIs the server recorded. Helpers here make fresh phone
 * numbers, create accounts straight over HTTP, press dialog buttons by their label, and assert
 * that passwords, codes and ID numbers never appear in a request URI.
 */
package ll.formwork.sxfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ll.formwork.util.Static;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23 login, J24 register, J25 forgotten password, J26 my information, J27 change password, J32 logout. */
public class AccountTest extends HostTest {
	/**
	 * Seeded from the clock's nanoseconds modulo 50,000,000 so that separate runs tend to use
	 * different numbers; each phone() call adds one.
	 */
	private static int seq = (int) (System.nanoTime() % 50000000);

	/** A phone number no account uses yet. */
	static String phone() {
		// 139 followed by the counter padded to eight digits gives an 11-digit number; for
		// example, seq 1234 gives 13900001234.
		return String.format("139%08d", ++seq);
	}

	/** Makes an account on the server (AUTH, then REGISTER with the code sent) and returns its yhlsh. */
	static String newUser(String phone, String password) throws Exception {
		get("rg/rdNum.do?phone=" + phone);
		// The first request has the server send a code, and lastCode reads back the code the
		// server recorded for that phone. The msg field of the register reply is returned as the
		// new account's yhlsh.
		return new JSONObject(get("rg/base.do?phone=" + phone + "&rdnum=" + server.lastCode(phone)
				+ "&password=" + password + "&password1=" + password)).getString("msg");
	}

	private static String get(String path) throws Exception {
		// Reads the reply as UTF-8 straight from the URL, without going through any app page;
		// try-with-resources closes the stream.
		try (java.io.InputStream in = new URL(Static.getURL("mserver/ms/" + path)).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Fails if a request sent since the mark carried one of the values in its URI, where logs keep it. */
	static void notInUris(int mark, String... values) {
		// mark is a size of server.uris() taken earlier, so only later requests are checked. The
		// offending URI becomes the failure message.
		for (String uri : server.uris().subList(mark, server.uris().size())) {
			for (String value : values) {
				assertFalse(uri, uri.contains(value));
			}
		}
	}

	/** The state a login leaves behind (LoginActivity.showResult). */
	static void logIn(String yhlsh, String userId) {
		// Writes the static fields directly, so no login request is sent and pages opened
		// afterwards see a logged-in user.
		Static.isLog = true;
		Static.logID = yhlsh;
		Static.userID = userId;
	}

	/** Taps the control and waits for the toast it leads to (at once for a check, after the reply for a request). */
	static void says(Activity page, int id, String expected) {
		// Clearing toasts first ensures the toast matched is one caused by this tap, not an
		// earlier one with the same text.
		ShadowToast.reset();
		click(page, id);
		// waitFor polls, which covers a toast shown at once as well as one shown after a network
		// reply.
		waitFor(() -> expected.equals(toast()));
	}

	/** Taps the button with that label in the dialog that shows last. */
	static void press(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails straight away if the latest dialog has already closed.
		assertTrue(dialog.isShowing());
		View button = find(dialog.getWindow().getDecorView(), label);
		assertNotNull(label, button);
		button.performClick();
		// Runs pending main-looper tasks so that whatever the button posted has finished before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches the view tree depth-first for a Button whose text equals the label, returning the
	 * first match or null.
	 */
	private static View find(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static LoginActivity login(LoginActivity page, String user, String password) {
		type(page, R.id.username_input, user);
		type(page, R.id.pswd_input, password);
		click(page, R.id.user_login);
		return page;
	}

	@Test
	public void loginFromPersonalChannel() {
		Static.isLog = false;
		MainActivity main = open(MainActivity.class, new Intent().putExtra("x", 1));
		shadowOf(main).getNextStartedActivity(); // the home page it opens first
		click(main, R.id.channel3);
		// Only requests from the login onward are checked for the password.
		int mark = server.uris().size();
		LoginActivity page = login(next(main, LoginActivity.class), "zhangsan01", "123456");
		waitFor(page::isFinishing);
		notInUris(mark, "123456");
		assertTrue(Static.isLog);
		assertEquals("10001", Static.logID);
		assertEquals(page.getString(R.string.login_succeed), toast());
		click(main, R.id.channel3);
		assertEquals("zhangsan01", text(next(main, PersonalCenterActivity.class), R.id.user_info));
	}

	@Test
	public void loginInputChecksAndFailures() {
		Static.isLog = false;
		LoginActivity page = open(LoginActivity.class);
		String rule = page.getString(R.string.login_toast);
		// Each pair breaks one local rule (name too short, name too long, a disallowed character,
		// password too short, password too long), and each must give the same rule toast.
		String[][] bad = { { "zhang", "123456" }, { "zhangsan0123456", "123456" }, { "zhang_san", "123456" },
				{ "zhangsan01", "12345" }, { "zhangsan01", "123456789012" } };
		for (String[] in : bad) {
			type(page, R.id.username_input, in[0]);
			type(page, R.id.pswd_input, in[1]);
			says(page, R.id.user_login, rule);
		}
		type(page, R.id.username_input, "nobody0001");
		type(page, R.id.pswd_input, "123456");
		// Well-formed input passes the local checks; an unknown name and a wrong password then
		// each give their own message.
		says(page, R.id.user_login, "用户名有误");
		type(page, R.id.username_input, "zhangsan01");
		type(page, R.id.pswd_input, "654321");
		says(page, R.id.user_login, "密码有误");
		assertFalse(Static.isLog);
		assertFalse(page.isFinishing());
	}

	@Test
	public void registerWithCodeCountdownAndProfile() {
		Static.isLog = false;
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.register_btn);
		RegisterActivity page = next(login, RegisterActivity.class);
		String phone = phone();
		type(page, R.id.reg_user_phone, phone);
		says(page, R.id.reg_btn_auth, "请您查收验证码!");
		Button auth = (Button) page.findViewById(R.id.reg_btn_auth);
		// Once the code is sent, the button is disabled and its label counts down.
		assertFalse(auth.isEnabled());
		assertTrue(auth.getText().toString().startsWith("重新获取"));
		// Advancing the main looper clock by 60 seconds runs the countdown to its end, after which
		// the button is enabled with its first label again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(auth.isEnabled());
		assertEquals(page.getString(R.string.get_auth), auth.getText().toString());

		String code = server.lastCode(phone);
		// The mark is taken after the code request, so only the registration and profile requests
		// are checked for the code, the password and the ID number.
		int mark = server.uris().size();
		type(page, R.id.reg_auth_input, code);
		type(page, R.id.reg_pswd_input, "abc123");
		type(page, R.id.reg_pswd_input_two, "abc123");
		click(page, R.id.regist_butn);
		RegisterDetailActivity detail = next(page, RegisterDetailActivity.class);
		// Registration alone logs the user in, before the profile page is submitted.
		assertTrue(Static.isLog);
		// Submitting with no name stops at the page's own check.
		says(detail, R.id.register_submit, detail.getString(R.string.name_not_null));
		type(detail, R.id.reg1_name, "李四");
		type(detail, R.id.reg1_id_card, "610102199001011234");
		click(detail, R.id.register_submit);
		PersonalCenterActivity center = next(detail, PersonalCenterActivity.class);
		assertEquals("注册成功!", toast());
		notInUris(mark, code, "abc123", "610102199001011234");
		click(center, R.id.center_info);
		CenterInfoActivity info = next(center, CenterInfoActivity.class);
		assertEquals("李四", text(info, R.id.info_name));
		assertEquals(phone, text(info, R.id.info_tel));
	}

	@Test
	public void registerChecksAndSkip() {
		RegisterActivity page = open(RegisterActivity.class);
		type(page, R.id.reg_user_phone, "1390000");
		// A seven-digit number fails the phone-format check.
		says(page, R.id.reg_btn_auth, page.getString(R.string.phone_notnull));
		type(page, R.id.reg_user_phone, "13800000000"); // already has an account
		says(page, R.id.reg_btn_auth, "发送失败!");
		type(page, R.id.reg_user_phone, phone());
		type(page, R.id.reg_auth_input, "123");
		says(page, R.id.regist_butn, page.getString(R.string.auth_notnull));
		type(page, R.id.reg_auth_input, "123456");
		type(page, R.id.reg_pswd_input, "abc12");
		says(page, R.id.regist_butn, page.getString(R.string.pass_notnull_min));
		type(page, R.id.reg_pswd_input, "abc123");
		type(page, R.id.reg_pswd_input_two, "abc124");
		says(page, R.id.regist_butn, page.getString(R.string.pass_inconformity));
		type(page, R.id.reg_pswd_input_two, "abc123");
		// With every local rule met, this failure comes after the request is sent.
		says(page, R.id.regist_butn, "验证码不正确或者其他信息有误!"); // no code was sent
		assertFalse(page.isFinishing());

		// Opens the profile page directly with the msg extra set, then checks that the skip button
		// leads to the personal centre.
		RegisterDetailActivity detail = open(RegisterDetailActivity.class,
				new Intent(page, RegisterDetailActivity.class).putExtra("msg", "10001"));
		click(detail, R.id.regist_pass);
		next(detail, PersonalCenterActivity.class);
	}

	@Test
	public void forgottenPasswordThenLogsIn() throws Exception {
		Static.isLog = false;
		String phone = phone();
		// The account is created over HTTP, so the test starts from a known old password.
		newUser(phone, "old111");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.forget_pass_img);
		ForgetPassActivity page = next(login, ForgetPassActivity.class);
		type(page, R.id.forget_user_phone, phone);
		says(page, R.id.forget_btn_auth, "请您查收验证码!");
		assertFalse(page.findViewById(R.id.forget_btn_auth).isEnabled());
		String code = server.lastCode(phone);
		int mark = server.uris().size();
		type(page, R.id.forget_auth_input, code);
		type(page, R.id.forget_pswd_input, "new222");
		type(page, R.id.forget_pswd_input_two, "new222");
		says(page, R.id.forgetpass_submit, "密码重置成功!");
		notInUris(mark, code, "new222");
		// A successful reset closes the page.
		assertTrue(page.isFinishing());
		// Logging in with the new password shows the reset took effect on the server side.
		login = login(open(LoginActivity.class), phone, "new222");
		waitFor(login::isFinishing);
		assertTrue(Static.isLog);
	}

	@Test
	public void forgottenPasswordChecks() throws Exception {
		String phone = phone();
		newUser(phone, "old111");
		ForgetPassActivity page = open(ForgetPassActivity.class);
		type(page, R.id.forget_user_phone, "1390000");
		says(page, R.id.forget_btn_auth, page.getString(R.string.phone_notnull));
		type(page, R.id.forget_user_phone, "13000000000"); // no account
		says(page, R.id.forget_btn_auth, "发送失败!");
		type(page, R.id.forget_user_phone, phone);
		type(page, R.id.forget_auth_input, "12345");
		says(page, R.id.forgetpass_submit, page.getString(R.string.auth_notnull));
		// Six digits pass the local code check even though the code is wrong, so the last submit
		// sends a request.
		type(page, R.id.forget_auth_input, "000000");
		type(page, R.id.forget_pswd_input, "new22");
		says(page, R.id.forgetpass_submit, page.getString(R.string.pass_notnull_min));
		type(page, R.id.forget_pswd_input, "new222");
		type(page, R.id.forget_pswd_input_two, "new223");
		says(page, R.id.forgetpass_submit, page.getString(R.string.pass_inconformity));
		type(page, R.id.forget_pswd_input_two, "new222");
		says(page, R.id.forgetpass_submit, "验证码不正确或者其他信息有误!");
		assertFalse(page.isFinishing());
	}

	@Test
	public void myInformationEditAndSave() throws Exception {
		String phone = phone();
		// newUser returns the yhlsh, and the phone number doubles as the user ID.
		logIn(newUser(phone, "abc123"), phone);
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_info);
		CenterInfoActivity info = next(center, CenterInfoActivity.class);
		assertEquals(phone, text(info, R.id.info_tel));
		// A freshly made account has no name yet.
		assertEquals("", text(info, R.id.info_name));
		type(info, R.id.info_name, "王五");
		type(info, R.id.info_idcard, "61010219900101123X");
		type(info, R.id.info_address, "西安市碑林区");
		says(info, R.id.item3, "保存成功!");
		assertTrue(info.isFinishing());
		click(center, R.id.center_info);
		info = next(center, CenterInfoActivity.class);
		// Reopening the page loads the saved values again, which shows the save reached the
		// server.
		assertEquals("王五", text(info, R.id.info_name));
		assertEquals("61010219900101123X", text(info, R.id.info_idcard));
		assertEquals("西安市碑林区", text(info, R.id.info_address));
	}

	@Test
	public void myInformationChecks() {
		// Uses the preset account that the login test also uses.
		logIn("10001", "zhangsan01");
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_info);
		CenterInfoActivity info = next(center, CenterInfoActivity.class);
		assertEquals("张三", text(info, R.id.info_name));
		// A single space counts as an empty name.
		type(info, R.id.info_name, " ");
		says(info, R.id.item3, "姓名不能为空");
		type(info, R.id.info_name, "张三");
		// Ten digits fail the phone check.
		type(info, R.id.info_tel, "1380000000");
		says(info, R.id.item3, info.getString(R.string.phone_notnull));
		type(info, R.id.info_tel, "13800000000");
		// Seventeen characters fail the ID check.
		type(info, R.id.info_idcard, "61010219850101123");
		says(info, R.id.item3, "身份证不能为空或者不正确");
		assertFalse(info.isFinishing());
	}

	@Test
	public void changePasswordThenLogsIn() throws Exception {
		String phone = phone();
		logIn(newUser(phone, "abc123"), phone);
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.center_pass);
		CenterPassActivity page = next(center, CenterPassActivity.class);
		int mark = server.uris().size();
		type(page, R.id.old_pass, "abc123");
		type(page, R.id.new_pass, "xyz789");
		type(page, R.id.affirm_pass, "xyz789");
		says(page, R.id.item3, page.getString(R.string.submit_succeed));
		notInUris(mark, "abc123", "xyz789");
		assertTrue(page.isFinishing());
		Static.isLog = false;
		LoginActivity login = login(open(LoginActivity.class), phone, "xyz789");
		waitFor(login::isFinishing);
		assertTrue(Static.isLog);
	}

	@Test
	public void changePasswordChecksAndWrongOldPassword() throws Exception {
		String phone = phone();
		logIn(newUser(phone, "abc123"), phone);
		CenterPassActivity page = open(CenterPassActivity.class);
		// Each step fixes the previous error and breaks the next rule in turn: empty old password,
		// short new password, short confirmation, mismatch, new password equal to old, and finally
		// a wrong old password, which gives the failure message.
		says(page, R.id.item3, page.getString(R.string.pass_old));
		type(page, R.id.old_pass, "abc123");
		type(page, R.id.new_pass, "xyz78");
		says(page, R.id.item3, page.getString(R.string.pass_new));
		type(page, R.id.new_pass, "xyz789");
		type(page, R.id.affirm_pass, "xyz78");
		says(page, R.id.item3, page.getString(R.string.pass_affirm));
		type(page, R.id.affirm_pass, "xyz780");
		says(page, R.id.item3, page.getString(R.string.pass_inconformity));
		type(page, R.id.new_pass, "abc123");
		type(page, R.id.affirm_pass, "abc123");
		says(page, R.id.item3, "原始密码和新密码一样!");
		type(page, R.id.old_pass, "wrong1");
		type(page, R.id.new_pass, "xyz789");
		type(page, R.id.affirm_pass, "xyz789");
		says(page, R.id.item3, page.getString(R.string.submit_loser));
		assertFalse(page.isFinishing());
		Static.isLog = false;
		// Logging in with the old password shows the failed change left the account as it was.
		LoginActivity login = login(open(LoginActivity.class), phone, "abc123"); // still the old password
		waitFor(login::isFinishing);
	}

	@Test
	public void logoutMakesLoginOnlyCellsPromptAgain() {
		// Starts from the real home page so its grid exists when the logged-out behaviour is
		// checked.
		AppointmentActivity home = StartTest.startToHome();
		logIn("10001", "zhangsan01");
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.item3);
		// Cancelling the confirmation keeps the user logged in.
		press("取消");
		assertTrue(Static.isLog);
		click(center, R.id.item3);
		press(center.getString(R.string.common_ok));
		assertFalse(Static.isLog);
		assertTrue(center.isFinishing());
		GridView grid = (GridView) home.findViewById(R.id.gridview1);
		// Cell 4 needs a login; with the user logged out it asks first, and confirming opens the
		// login page.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		press(home.getString(R.string.common_ok));
		next(home, LoginActivity.class);
	}
}
