/*
 * Books checkups end to end in Robolectric against the stub server. It goes from the home tile
 * through the set list, the booking form, the map screen and the calendar to the confirmation
 * screen, then reads the order the stub stored. The shared steps openBooking, book, place and
 * confirm come from BookingTestCase and must run in that order, each one waiting for the screen
 * the previous one opened. Further tests cover booking for a relative with payment afterwards, the
 * first-booking profile check, changing the set on the form, and the set's detail tabs.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.stub.StubServer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.BeginPayRequest;

/** Booking a checkup for myself or for a relative, from the home screen's tile. */
public class CheckupBookingTest extends BookingTestCase {

	@Test
	public void bookForMyselfFromTheTile() throws Exception {
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		GoBookingbyPersonActivity form = book(slide, "基础体检套餐");
		assertEquals("基础体检套餐", text(form, R.id.examsetName));
		// Page 1 of the map screen is the Haidian centre, 102, and the form then shows its name
		// and address.
		place(form, "北京市", 1);
		assertEquals("北京市", text(form, R.id.myeditTextCity));
		assertEquals("示例健康体检中心海淀分院", text(form, R.id.myeditTextHospital));
		assertEquals("北京市海淀区示例西路18号", text(form, R.id.mytextViewExamcenterAddr));

		form.findViewById(R.id.addressRL).performClick();
		Intent onMap = shadowOf(form).getNextStartedActivity();
		assertEquals(GeocoderActivity.class.getName(), onMap.getComponent().getClassName());
		// The map is opened at the chosen centre's index. The list entry at that index is the
		// centre's comma-joined record, starting with its id 102.
		assertEquals(1, onMap.getIntExtra("index", -1));
		assertEquals("102,示例健康体检中心海淀分院,北京市海淀区示例西路18号,116.3105,39.9925",
				onMap.getStringArrayListExtra("hslist").get(1));
		form.findViewById(R.id.mytextViewExamcenterDetail).performClick();
		HtmlInfoActivity_notheme notes = next(form, HtmlInfoActivity_notheme.class);
		assertTrue(shadowOf((WebView) notes.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data
				.contains("海淀分院体检须知"));

		// Centre 102 is closed on Saturday and Sunday, so the next weekday is taken.
		Calendar day = dayAfter(Calendar.getInstance(), Calendar.SATURDAY, Calendar.SUNDAY);
		CheckupBookingDetailActivity detail = confirm(form, day);
		assertEquals(format(day), text(form, R.id.myeditTextDate));
		assertEquals("张三", text(detail, R.id.info_name));
		assertEquals("基础体检套餐", text(detail, R.id.info_examset_name));
		assertEquals("示例健康体检中心海淀分院", text(detail, R.id.info_examcenter_name));
		assertEquals(format(day), text(detail, R.id.info_exam_date));
		// Pressing 下一步 on the confirmation screen sends the order. The 预约成功 dialog appears only
		// after the stub has stored it.
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();
		AlertDialog done = waitForDialog("预约成功");

		JSONObject order = server.data("booking").getJSONArray("orders").getJSONObject(0);
		assertEquals(1001, order.getInt("customer_id"));
		assertEquals(11, order.getInt("exam_set_id"));
		assertEquals(102, order.getInt("exam_center_id"));
		assertEquals(format(day) + "T00:00:00", order.getString("date"));
		// Status 3 here, where set 11 is the one prepaid for zhangsan. The relative's unpaid order
		// below comes out as status 2.
		assertEquals(3, order.getInt("status_id"));
		assertEquals(5001, order.getInt("order_item_id"));

		// The dialog's negative button returns to the set list with checkAction 1 and finishes the
		// confirmation screen.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(SlideMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("checkAction", -1));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void bookForARelativeAndHandTheUnpaidOrderToPayment() throws Exception {
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		// The relative switcher is shown for zhangsan, unlike the company user in
		// BookingChecksTest.
		assertEquals(View.VISIBLE, slide.findViewById(R.id.textViewchgCustomer).getVisibility());
		slide.findViewById(R.id.textViewchgCustomer).performClick();
		final RelationListActivity relations = next(slide, RelationListActivity.class);
		waitUntil("relatives", new Callable<Boolean>() {
			public Boolean call() {
				return RelationListActivity.getRelatives(relations).size() == 2;
			}
		});
		ListView people = RelationListActivity.getListView(relations);
		// Position 1 is 王芳, who is stored as customer 2002.
		people.performItemClick(people.getChildAt(1), 1, 1);
		assertTrue(relations.isFinishing());
		// The set list reloads for her, and she is offered at least 3 sets, among them 女性体检套餐.
		waitForSets(slide, 3);
		assertEquals("王芳", text(slide, R.id.health_choose_examcustomers));
		GoBookingbyPersonActivity form = book(slide, "女性体检套餐", "乳腺彩超");
		place(form, "北京市", 0);
		// Only one centre serves her choice, so the form fills it in itself and says so with a
		// toast.
		waitForToast("您只有一个体检中心可供选择");
		assertEquals("示例健康体检中心朝阳分院", text(form, R.id.myeditTextHospital));
		CheckupBookingDetailActivity detail = confirm(form, dayAfter(Calendar.getInstance(), Calendar.SUNDAY));
		assertEquals("王芳", text(detail, R.id.info_name));
		assertEquals("乳腺彩超", text(detail, R.id.info_exam_addname));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_employee).getVisibility());
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();

		final JSONObject order = waitForOrder();
		assertEquals(2002, order.getInt("customer_id"));
		assertEquals(1001, order.getInt("user_id"));
		// "34" is the id list of the ticked extra 乳腺彩超. She is the customer, while zhangsan (1001)
		// is the user who booked.
		assertEquals("34", order.getString("extraSetIds"));
		assertEquals(2, order.getInt("status_id"));
		// 859.0 is the part of the price still unpaid, which is why the order goes on to payment.
		assertEquals(859.0, order.getDouble("price") - order.getDouble("payamount"), 0.001);
		// the unpaid order is handed to payment: BeginPayMobile for it, then CheckupPayActivity
		next(detail, CheckupPayActivity.class);
		// BeginPayRequest records the ids it was started for, and this list holds just the new
		// order.
		assertEquals(Arrays.asList(order.getInt("id")), BeginPayRequest.examOrderIds);
	}

	@Test
	public void aFirstBookingConfirmsThePersonalInfoFirst() throws Exception {
		// Without LastTimeUpd the account counts as never confirmed, so 预约 opens the profile check
		// before the form. Confirming it stores LastTimeUpd again.
		StubServer.find(server.data("accounts").getJSONArray("customers"), "id", 1001).remove("LastTimeUpd");
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		row(sets, "基础体检套餐").findViewById(R.id.group_cb_img).performClick();
		// book is not used here, because book expects the form to open next.
		slide.findViewById(R.id.go_to_exam).performClick();
		final PersonalInfoActivity info = next(slide, PersonalInfoActivity.class);
		assertEquals("首次预约信息确认", text(info, R.id.headtitleplus_titleText));
		waitUntil("the profile", new Callable<Boolean>() {
			public Boolean call() {
				return "张三".equals(text(info, R.id.editTextName));
			}
		});
		info.findViewById(R.id.headtitleplus_right_titleText).performClick();
		next(info, GoBookingbyPersonActivity.class);
		assertTrue(StubServer.find(server.data("accounts").getJSONArray("customers"), "id", 1001).has("LastTimeUpd"));
	}

	@Test
	public void changeTheExamSetOnTheForm() throws Exception {
		signIn("zhangsan", "123456");
		// The form is opened with 深度体检套餐 and then switched to 基础体检套餐 through ExamsetActivity.
		GoBookingbyPersonActivity form = book(openBooking(), "深度体检套餐");
		form.findViewById(R.id.examSetLayout).performClick();
		ExamsetActivity change = next(form, ExamsetActivity.class);
		ExpandableListView sets = (ExpandableListView) change.findViewById(R.id.expandable_list);
		waitUntil("exam sets", new Callable<Boolean>() {
			public Boolean call() {
				return sets.getExpandableListAdapter().getGroupCount() > 0 && sets.getChildCount() > 0;
			}
		});
		row(sets, "基础体检套餐").findViewById(R.id.group_cb_img).performClick();
		row(sets, "胃功能检测").findViewById(R.id.children_cb).performClick();
		change.findViewById(R.id.changeexam).performClick();
		assertTrue(change.isFinishing());
		// The result reaches the form with ExamsetActivity's result code and no data intent, and
		// the form then names the new set.
		shadowOf(form).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
		assertEquals("基础体检套餐", text(form, R.id.examsetName));
		place(form, "北京市", 0);
		CheckupBookingDetailActivity detail = confirm(form, dayAfter(Calendar.getInstance(), Calendar.SUNDAY));
		assertEquals("基础体检套餐", text(detail, R.id.info_examset_name));
		assertEquals("胃功能检测", text(detail, R.id.info_exam_addname));
		// The shown price is 519.0, against 399 for set 11 alone.
		assertEquals("￥519.0", text(detail, R.id.info_examset_price));
	}

	@Test
	public void setDetailShowsTheProductPageOrTheHtmlOfEachPackage() throws Exception {
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		// A click on the row itself, not its check box, opens the set's details.
		row((ExpandableListView) slide.findViewById(R.id.expandable_list), "深度体检套餐").performClick();
		ExamExtraDetails details = next(slide, ExamExtraDetails.class);
		assertEquals(2, details.tabHost.getTabWidget().getTabCount());
		ViewGroup pages = ExamExtraDetails.getViewPager(details);
		WebView product = (WebView) pages.getChildAt(0).findViewById(R.id.goods_detail_webview);
		// One tab loads set 13's product page by productId 1301, and the other shows the package's
		// HTML.
		assertTrue(shadowOf(product).getLastLoadedUrl().endsWith("/product/ShowProductDetails?productId=1301"));
		WebView html = (WebView) pages.getChildAt(1).findViewById(R.id.webViewDetail);
		assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("颈动脉斑块"));
		// a tab shows its own page
		details.tabHost.setCurrentTab(1);
		// After setCurrentTab(1), the current view is the second page of the pager.
		assertSame(pages.getChildAt(1), details.tabHost.getCurrentView());
	}

	/** Waits until the server holds one order, and gives it. */
	JSONObject waitForOrder() throws Exception {
		// The wait ends only when exactly one order is stored, so one extra order keeps it
		// waiting.
		waitUntil("the order", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return server.data("booking").getJSONArray("orders").length() == 1;
			}
		});
		return server.data("booking").getJSONArray("orders").getJSONObject(0);
	}
}
