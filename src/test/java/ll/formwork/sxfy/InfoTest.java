/*
 * Tests the More page and its neighbours: the hospital introduction pager, the About page, the
 * update check, feedback submission and sharing. The introduction tests follow its three tabs and
 * pages, checking that the tab colours follow the current page and that the page retries loading
 * once it is resumed while online. The update check test changes the shared server's version code
 * and puts it back, since the home tests expect a newer version. Login state for feedback is set
 * directly in Static before the page opens.
 */
package ll.formwork.sxfy;

import static ll.formwork.sxfy.HomeTest.waitPicture;
import static ll.formwork.sxfy.PatientTest.dialogTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J12 update check on the More page, J19 hospital introduction, J20 About, J21 feedback, J22 share. */
public class InfoTest extends HostTest {

	private static int background(IntroduceActivity page, int id) {
		// Tab backgrounds are expected to be plain colour drawables; the cast fails otherwise.
		return ((ColorDrawable) page.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void introductionTextPicturesAndPages() {
		IntroduceActivity intro = open(IntroduceActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.jianjie_viewpager);
		waitFor(pager::isShown);
		assertTrue(text(intro, R.id.jianjie_view1_text).startsWith("本院是一所集医疗、教学、科研"));
		// Clicking the third tab moves the pager to index 2 and recolours the tabs.
		click(intro, R.id.jianjie3);
		assertEquals(2, pager.getCurrentItem());
		int on = intro.getResources().getColor(R.color.btn_in), off = intro.getResources().getColor(R.color.btn_out);
		assertEquals(on, background(intro, R.id.jianjie3));
		assertEquals(off, background(intro, R.id.jianjie1));
		waitPicture((ImageView) intro.findViewById(R.id.jianjie_view3_image));
		// Changing the page through the pager also recolours the tabs, so they follow the pager
		// and not just the clicks.
		pager.setCurrentItem(1);
		assertEquals(on, background(intro, R.id.jianjie2));
		assertEquals(off, background(intro, R.id.jianjie3));
		waitPicture((ImageView) intro.findViewById(R.id.jianjie_view2_image));
	}

	@Test
	public void introductionRetriesWhenShownAgain() {
		online(false);
		// Built through a controller so the test can pause and resume the page later.
		ActivityController<IntroduceActivity> page = Robolectric.buildActivity(IntroduceActivity.class).setup();
		IntroduceActivity intro = page.get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// Offline, the load fails and the bar stays on screen in place of the pager.
		assertTrue(intro.findViewById(R.id.bar).isShown());
		online(true);
		// Resuming while online triggers a new load, after which the pager replaces the bar.
		page.pause().resume();
		waitFor(() -> intro.findViewById(R.id.jianjie_viewpager).isShown());
		assertFalse(intro.findViewById(R.id.bar).isShown());
	}

	@Test
	public void aboutFromMore() {
		MoreActivity more = open(MoreActivity.class);
		click(more, R.id.more_about);
		assertEquals("关于我们", text(next(more, AboutActivity.class), R.id.item2));
	}

	@Test
	public void updateCheckSameVersionThenNewer() {
		MoreActivity more = open(MoreActivity.class);
		// The server reports version code 1 here, which gives the up-to-date toast with no prompt.
		server.setVersionCode(1);
		try {
			click(more, R.id.more_update);
			waitFor(() -> "当前已是最新版本".equals(toast()));
			assertFalse(ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
			server.setVersionCode(2);
			click(more, R.id.more_update);
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			// Cancelling closes the prompt and starts nothing.
			dialogTap("取消");
			assertFalse(prompt.isShowing());
			assertNull(shadowOf(more).getNextStartedActivity());
		} finally {
			// Version code 2 is the state the home page tests expect, so it is restored even when
			// the test fails.
			server.setVersionCode(2);
		}
	}

	@Test
	public void feedbackSent() {
		// Login state is set directly, so the submit is sent without the login page.
		Static.isLog = true;
		Static.logID = "10001";
		Static.userID = "zhangsan01";
		MoreActivity more = open(MoreActivity.class);
		click(more, R.id.more_suggest);
		SuggestActivity page = next(more, SuggestActivity.class);
		assertEquals("意见反馈", text(page, R.id.item2));
		type(page, R.id.suggest_name_input, "希望增加夜间门诊");
		click(page, R.id.suggest_submit_btn);
		// After a successful submit the page finishes itself.
		waitFor(page::isFinishing);
		assertEquals("提交成功", toast());
	}

	@Test
	public void feedbackEmptyThenLoggedOut() {
		Static.isLog = false;
		// The extra is passed as given; with no login set, submitting goes through the login
		// prompt.
		SuggestActivity page = open(SuggestActivity.class, new Intent().putExtra("type", 1));
		type(page, R.id.suggest_name_input, "   ");
		click(page, R.id.suggest_submit_btn);
		assertEquals("内容不能为空", toast());
		// Blank content is refused with a toast before any dialog or request.
		assertNull(ShadowDialog.getLatestDialog());
		type(page, R.id.suggest_name_input, "希望增加夜间门诊");
		click(page, R.id.suggest_submit_btn);
		// Confirming the login prompt starts the login page while the feedback page stays open.
		dialogTap("确定");
		next(page, LoginActivity.class);
		assertFalse(page.isFinishing());
	}

	@Test
	public void shareHandsContentToChooser() {
		MoreActivity more = open(MoreActivity.class);
		click(more, R.id.more_share);
		// Share starts a chooser that wraps a send intent carrying the subject and text.
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("掌上医宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.app.example/"));
		// The success toast is shown as soon as the chooser starts, whatever the user then picks.
		assertEquals("分享成功", toast());
	}
}
