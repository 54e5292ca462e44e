/*
 * Tests the home page and the pages it leads to: the picture carousel, module open and closed
 * states, news, department introductions, the doctor list and search, and the update download.
 * Pages start real background requests to the server replacement, so the tests poll with waitFor,
 * which idles the main looper between checks. waitPicture and story are shared with other test
 * classes to confirm that pictures have arrived through the image loader and to flatten a story
 * page into text. Tests that change server state restore it in finally, because the server is
 * shared by every test.
 */
package ll.formwork.sxfy;

import static ll.formwork.sxfy.BookingTest.cell;
import static ll.formwork.sxfy.BookingTest.home;
import static ll.formwork.sxfy.PatientTest.dialogTap;
import static ll.formwork.sxfy.PatientTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import ll.formwork.util.DataList;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J3 carousel, J4 closed module, J5 news, J6 departments, J7 doctors, J12 update check. */
public class HomeTest extends HostTest {

	/** The picture the server replacement serves (160 x 100) has reached the view through ImageLoader. */
	static void waitPicture(ImageView view) {
		// Any BitmapDrawable is not enough: a width of 160 ties it to the picture the server
		// serves.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 160);
	}

	/** The texts and pictures a story page (GalleryItem, DynamicItem) lays out. */
	static String story(Activity page) {
		// Story pages lay out text paragraphs and picture rows in this one container, in reading
		// order.
		ViewGroup body = (ViewGroup) page.findViewById(R.id.dynamic_layuout);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < body.getChildCount(); i++) {
			View v = body.getChildAt(i);
			// Each text view adds its text and each other child adds "[img]", after its picture
			// has loaded, every piece followed by '|', so the result ends with a separator.
			if (v instanceof TextView) {
				s.append(((TextView) v).getText()).append('|');
			} else {
				// A child that is not a TextView is taken to hold the picture view; the cast fails
				// otherwise.
				ImageView img = (ImageView) v.findViewById(R.id.dynamicitem_img);
				waitPicture(img);
				s.append("[img]|");
			}
		}
		return s.toString();
	}

	@Test
	public void carouselFromStartOpensPictureStory() {
		AppointmentActivity home = StartTest.startToHome();
		Gallery gallery = (Gallery) home.findViewById(R.id.home_gallery);
		// The selected view stays null until the adapter has filled the gallery from the server's
		// reply.
		waitFor(() -> gallery.isShown() && gallery.getSelectedView() != null);
		assertEquals(3, gallery.getCount());
		assertEquals("门诊新大楼正式启用", text(home, R.id.tx_title));
		waitPicture((ImageView) gallery.getSelectedView().findViewById(R.id.home_img));
		// Five seconds of looper time let the carousel's timed advance run once, moving selection
		// from 0 to 1 and updating the caption.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("手机预约挂号全面开通", text(home, R.id.tx_title));
		// The item click opens the story for the selected position, 1 here.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		GalleryItemActivity page = next(home, GalleryItemActivity.class);
		assertEquals("手机预约挂号全面开通", text(page, R.id.dynamic_item_title));
		assertEquals("\t\t即日起，患者可通过手机客户端预约七天内的普通门诊和专家门诊号源。|[img]|"
				+ "\t\t预约成功后请于就诊当日按预约时段到相应科室候诊。|", story(page));
	}

	@Test
	public void closedHomeStopsCarousel() {
		Static.isFirstAppointmentActivity = false;
		// The module reply that the start page would pass on is built from BookingTest.reply and
		// put in the intent, so the page opens directly.
		ActivityController<AppointmentActivity> page = Robolectric.buildActivity(AppointmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)
						.putExtra("module", BookingTest.reply(Static.MODULE, "manager/state.do"))).setup();
		Gallery gallery = (Gallery) page.get().findViewById(R.id.home_gallery);
		waitFor(gallery::isShown);
		// After the page is destroyed, five seconds of looper time must not advance the selection;
		// it stays at 0.
		page.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, gallery.getSelectedItemPosition());
	}

	@Test
	public void carouselPlaceholderRetries() {
		online(false);
		AppointmentActivity home = home();
		TextView placeholder = (TextView) home.findViewById(R.id.app_default_text);
		// the request's progress dialog has come and gone: the reply (no network) is in
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(placeholder.isShown());
		online(true);
		// A true result shows the placeholder has a click listener; clicking while online reissues
		// the carousel request.
		assertTrue(placeholder.performClick());
		Gallery gallery = (Gallery) home.findViewById(R.id.home_gallery);
		waitFor(gallery::isShown);
		// Once the reply is in, the gallery takes the placeholder's place.
		assertFalse(placeholder.isShown());
		assertEquals(3, gallery.getCount());
	}

	@Test
	public void closedModuleShowsToast() {
		// The module state is changed on the shared server and put back in finally, so later tests
		// find it open again.
		server.setModuleState("1", "0");
		try {
			Static.isFirstAppointmentActivity = false;
			DataList.module = null;
			AppointmentActivity home = StartTest.startToHome();
			cell(home, 0);
			assertEquals("此功能未开放,敬请期待!", toast());
			// The open module shows that the closed-module toast is not simply raised for every
			// cell.
			cell(home, 1); // an open module: its page is the first the home page starts
			next(home, DepartIntroduceActivity.class);
		} finally {
			server.setModuleState("1", "1");
		}
	}

	@Test
	public void newsListOpensItem() {
		AppointmentActivity home = home();
		cell(home, 0);
		DynamicActivity news = next(home, DynamicActivity.class);
		ListView list = (ListView) news.findViewById(R.id.dynamic_listview);
		assertEquals(3, list.getAdapter().getCount());
		news.showResult(Static.DYNAMIC_DETAILS, null); // a reply JsonParse cannot read opens nothing
		assertEquals(null, shadowOf(news).peekNextStartedActivity());
		// PatientTest.row gives the laid-out row view for adapter position 1.
		View second = row(news, R.id.dynamic_listview, 1);
		assertEquals("儿科病房完成改造重新开放", ((TextView) second.findViewById(R.id.dynamic_item_txt_load)).getText());
		waitPicture((ImageView) second.findViewById(R.id.dynamic_item_img_load));
		// The third argument is the row id, which the listener does not rely on here.
		list.performItemClick(second, 1, 0);
		DynamicItemActivity item = next(news, DynamicItemActivity.class);
		assertEquals("儿科病房完成改造重新开放", text(item, R.id.dynamic_item_title));
		assertEquals("\t\t改造后的儿科病房新增床位二十张，病房布置温馨，设有家属陪护区和儿童活动区。|[img]|", story(item));
	}

	@Test
	public void departmentIntroductionOpensInfo() {
		AppointmentActivity home = home();
		cell(home, 1);
		DepartIntroduceActivity departs = next(home, DepartIntroduceActivity.class);
		ExpandableListView list = (ExpandableListView) departs.findViewById(R.id.elist);
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		// Expanding group 1 collapses group 0, so only one group is open at a time.
		list.expandGroup(0);
		list.expandGroup(1);
		assertFalse(list.isGroupExpanded(0));
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// With group 0 open again, child index 0 is its header and index 2 its second department.
		TextView child = (TextView) list.getChildAt(2).findViewById(R.id.department_childs);
		assertEquals("消化内科", child.getText());
		// The click is on the child text view, which carries its own listener that starts the info
		// page.
		assertTrue(child.performClick());
		DepartmentInfoActivity info = next(departs, DepartmentInfoActivity.class);
		assertEquals("科室：消化内科", text(info, R.id.department_name));
		assertEquals("   擅长胃炎、消化性溃疡、肠炎及肝胆疾病的诊治，开展胃镜、肠镜检查。", text(info, R.id.d_info_content_text));
	}

	@Test
	public void doctorsByDepartmentAndByName() {
		AppointmentActivity home = home();
		cell(home, 2);
		DepartmentListActivity departs = next(home, DepartmentListActivity.class);
		ListView list = (ListView) departs.findViewById(R.id.d_l_listview);
		assertEquals(8, list.getAdapter().getCount());
		// A null view is passed, so the listener works from the position alone.
		list.performItemClick(null, 0, 0);
		DoctorListActivity doctors = next(departs, DoctorListActivity.class);
		assertEquals(2, ((ListView) doctors.findViewById(R.id.d_l_listview)).getAdapter().getCount());
		View first = row(doctors, R.id.d_l_listview, 0);
		assertEquals("王建国", ((TextView) first.findViewById(R.id.d_l_text_name)).getText());
		waitPicture((ImageView) first.findViewById(R.id.d_l_img_head));
		assertTrue(first.performClick());
		DoctorDetailActivity detail = next(doctors, DoctorDetailActivity.class);
		assertEquals("王建国", text(detail, R.id.d_d_text_name));
		assertEquals("主任医师", text(detail, R.id.d_d_text_title));
		assertEquals("周一全天、周二上午、周三全天、周四上午、周五全天、周六上午、周日上午", text(detail, R.id.d_d_text_date));
		assertEquals("门诊楼三层心内科一诊室", text(detail, R.id.d_d_text_site));
		assertEquals("15.00", text(detail, R.id.d_d_text_price));

		// Surrounding spaces are typed on purpose: the name is still found, so the input is
		// trimmed before the search.
		type(departs, R.id.d_l_edittext_input, " 王芳 ");
		click(departs, R.id.d_l_btn_search);
		// Results show in their own layout while the department list is hidden.
		waitFor(() -> departs.findViewById(R.id.d_l_layout).isShown());
		assertFalse(list.isShown());
		View found = row(departs, R.id.d_l_listview_g, 0);
		assertEquals("王芳", ((TextView) found.findViewById(R.id.d_l_text_name)).getText());
		assertTrue(found.performClick());
		assertEquals("王芳", text(next(departs, DoctorDetailActivity.class), R.id.d_d_text_name));
	}

	@Test
	public void doctorSearchEmptyAndNoMatch() {
		AppointmentActivity home = home();
		cell(home, 2);
		DepartmentListActivity departs = next(home, DepartmentListActivity.class);
		// Blank input counts as empty and gives a toast without a request.
		type(departs, R.id.d_l_edittext_input, "  ");
		click(departs, R.id.d_l_btn_search);
		assertEquals("请输入医生姓名!", toast());
		type(departs, R.id.d_l_edittext_input, "王");
		click(departs, R.id.d_l_btn_search);
		waitFor(() -> departs.findViewById(R.id.d_l_layout).isShown());
		// A single character matches both doctors whose names contain it.
		assertEquals(2, ((ListView) departs.findViewById(R.id.d_l_listview_g)).getAdapter().getCount());
		type(departs, R.id.d_l_edittext_input, "张");
		click(departs, R.id.d_l_btn_search);
		// A name with no match gives a toast and brings back the department list.
		waitFor(() -> "没有张医生".equals(toast()));
		assertTrue(departs.findViewById(R.id.d_l_listview).isShown());
		assertFalse(departs.findViewById(R.id.d_l_layout).isShown());
	}

	@Test
	public void newerVersionDownloadsAndAsksToInstall() {
		AppointmentActivity home = home();
		// The home page checks for updates by itself; the server's default version code is newer,
		// so the prompt appears.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog);
		dialogTap("确定");
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded file, whose path comes from the intent's
		// URI.
		File apk = new File(Uri.parse(install.getDataString()).getPath());
		// The downloaded file must have the full size the server sends, 48 × 1024 = 49152 bytes.
		assertEquals(48 * 1024, apk.length());
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}
}
