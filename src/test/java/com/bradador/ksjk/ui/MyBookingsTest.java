/*
 * Covers the list of the user's checkup bookings. It checks the pending, arranged and finished
 * tabs and a signed-out user being signed in again on the slide page. It also covers paying, the
 * set, centre, notice and map pages opened from a row, and cancelling or changing a booking,
 * including the server's refusals. Each test seeds orders with book and arrange, opens the list
 * and waits for rows, then reads dialogs, started intents and stub data. The JSONObjects that book
 * returns are the stub's own records, so changing them mid-test changes what the server answers
 * next.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.HtmlInfo;
import unnamed.KeyValuePair;
import unnamed.OrderDraft;

/** My bookings by status, cancel and reschedule, from PersonalActivity "我的预约". */
public class MyBookingsTest extends BookingCase {

	@Test
	public void myBookingsListsOrdersByStatus() throws Exception {
		// The three orders left active show up across the tabs. Status 1 is what a cancel leaves
		// (see the cancel test), so the last order appears on no tab.
		book(SELF, BASIC, "");
		book(RELATIVE, BASIC, "31");
		arrange(book(RELATIVE2, DEEP, ""), 4);
		book(SELF, DEEP, "").put("status_id", 1);

		CheckListViewPagerActivity pager = openMyBookings();
		assertEquals("我的预约", text(pager.getWindow().getDecorView(), R.id.headtitleplus_titleText));
		MyInBookingListActivity pending = tab(pager, "D");
		// Rows are newest first: the relative's unpaid order comes before the user's own prepaid
		// one.
		View[] rows = rows(pending.getWindow().getDecorView(), 2);
		assertRow(rows[0], "张小明", "未付款", "基础体检套餐");
		assertEquals("(亲友)", text(rows[0], R.id.CheckupRelation));
		assertEquals("(加项包数：1)", text(rows[0], R.id.CheckupSetExtra));
		// Only an unpaid row shows a payment deadline, a price and a select box; the prepaid row
		// shows the prepaid text and hides the box.
		assertEquals("（剩余付款时间：30分钟）", text(rows[0], R.id.CheckupPaytimeLeft));
		assertEquals("579.0", text(rows[0], R.id.waittopay));
		assertEquals(View.VISIBLE, rows[0].findViewById(R.id.CheckupItemSelect).getVisibility());
		assertRow(rows[1], "张三", "待安排", "基础体检套餐");
		assertEquals("(本人)", text(rows[1], R.id.CheckupRelation));
		assertEquals("套餐已预付", text(rows[1], R.id.CheckupPaytimeLeft));
		assertEquals(View.GONE, rows[1].findViewById(R.id.CheckupItemSelect).getVisibility());

		pager.tabHost.setCurrentTab(1);
		View arranged = ((MyArrangeBookingListActivity) tab(pager, "E")).getWindow().getDecorView();
		assertRow(rows(arranged, 1)[0], "王芳", "待完成", "深度体检套餐");
		assertEquals(View.GONE, rows(arranged, 1)[0].findViewById(R.id.CheckupMinus).getVisibility());

		pager.tabHost.setCurrentTab(2);
		final View done = ((MyFinishBookingListActivity) tab(pager, "F")).getWindow().getDecorView();
		// The finished tab has no orders, so its empty view appears and its list is hidden.
		waitUntil("the empty view", new Callable<Boolean>() {
			public Boolean call() {
				return done.findViewById(R.id.no_myinbooking_rl).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, done.findViewById(R.id.checkuping_listview).getVisibility());
	}

	@Test
	public void currentBookingsTabSignsInAgainListsAndPays() throws Exception {
		JSONObject unpaid = book(RELATIVE, BASIC, "31");
		// the app holds the user as signed out, with the sign-in it remembers: the page signs in again
		String oldSession = AppState.sessionId;
		AppState.isActive = false;
		// the 当前预约 page of SlideMainActivity, as "稍后付款" opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class).putExtra("checkAction", 1);
		SlideMainActivity main = Robolectric.buildActivity(SlideMainActivity.class, intent).setup().get();
		// the booking pages find the user signed out before the page signs in: the login screen opens, once
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(((RadioButton) main.findViewById(R.id.second_tab_radio)).isChecked());
		// Signed in again with the remembered sign-in, under a new session.
		assertTrue(AppState.isActive && !oldSession.equals(AppState.sessionId));
		View page = MyInBookFragment.instance.getView();
		View row = rows(page, 1)[0];
		assertRow(row, "张小明", "未付款", "基础体检套餐");

		row.findViewById(R.id.CheckupItemSelect).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting the one unpaid row puts its 579 into the page total.
		assertEquals("579.00元", text(page, R.id.tv_total_fee));
		page.findViewById(R.id.btn_exam_userpay).performClick();
		CheckupPayActivity pay = next(main, CheckupPayActivity.class);
		// Only the selected unpaid order's id is sent in the stub's payment record.
		assertEquals(unpaid.getString("id"), server.data("payment").getJSONArray("payments").getJSONObject(0)
				.getJSONArray("exam_order_ids").getString(0));

		// not paid: with no list screen open, the page's screen closes and SlideMainActivity opens again
		pay.findViewById(R.id.group_pay_alipay).performClick();
		pay.findViewById(R.id.btn_exam_pay).performClick();
		waitForToast("用户取消了支付");
		// Cancelling the payment closes both the page's screen and the payment screen. The payment
		// screen then starts SlideMainActivity again on the same page (checkAction 1).
		assertTrue(main.isFinishing() && pay.isFinishing());
		Intent again = opened(pay);
		assertEquals(SlideMainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(1, again.getIntExtra("checkAction", 0));
	}

	@Test
	public void rowTapsOpenSetCentreNoticeAndMap() throws Exception {
		book(SELF, BASIC, "");
		book(RELATIVE, BASIC, "31");
		book(SELF, DEEP, "");
		MyInBookingListActivity pending = tab(openMyBookings(), "D");
		View[] rows = rows(pending.getWindow().getDecorView(), 3);

		// Newest first: rows[2] is the first booking, a basic set, which opens its HTML
		// description.
		rows[2].findViewById(R.id.CheckupExamsetLayout).performClick();
		Intent page = opened(pending);
		assertEquals(HtmlInfoActivity_notheme.class.getName(), page.getComponent().getClassName());
		assertEquals("体检套餐详情", page.getStringExtra("title"));
		assertTrue(((HtmlInfo) page.getSerializableExtra("HtmlActivityInfo")).content.contains("<h3>基础体检套餐</h3>"));

		// The relative's order carries an extra package, so its set opens the extras screen with
		// set 11 and that package's name instead.
		rows[1].findViewById(R.id.CheckupExamsetLayout).performClick();
		Intent extras = opened(pending);
		assertEquals(ExamExtraDetails.class.getName(), extras.getComponent().getClassName());
		assertEquals(11, extras.getBundleExtra("examdetail2").getInt("examsetId"));
		assertEquals("肿瘤标志物筛查", ((KeyValuePair) ((List<?>) extras.getBundleExtra("examdetail2").getSerializable("extras")).get(0)).getValue());
		// After the main looper runs, nothing else is queued: each tap starts one screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pending).getNextStartedActivity());

		// a set described by a product page opens that page, once
		rows[0].findViewById(R.id.CheckupExamsetLayout).performClick();
		Intent goods = opened(pending);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1301", goods.getStringExtra("product_id"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pending).getNextStartedActivity());

		rows[0].findViewById(R.id.CheckupExamcenterLayout).performClick();
		page = opened(pending);
		assertEquals("中心体检须知", page.getStringExtra("title"));
		assertTrue(((HtmlInfo) page.getSerializableExtra("HtmlActivityInfo")).content.contains("朝阳分院体检须知"));

		rows[0].findViewById(R.id.CheckupExamtimeLayout).performClick();
		page = opened(pending);
		assertEquals("体检时间及事项", page.getStringExtra("title"));
		assertTrue(((HtmlInfo) page.getSerializableExtra("HtmlActivityInfo")).content.contains("张三，您预约的深度体检套餐将于"));

		rows[0].findViewById(R.id.CheckupExamaddressLayout).performClick();
		Intent map = opened(pending);
		assertEquals(GeocoderActivity.class.getName(), map.getComponent().getClassName());
		// The map receives one entry for the centre, with id, name, address and longitude,
		// latitude in a single comma-separated string.
		assertEquals(Arrays.asList("101,示例健康体检中心朝阳分院,北京市朝阳区示例东路8号,116.4806,39.9489"), map.getStringArrayListExtra("hslist"));
		// another row's map shows only that row's centre
		rows[1].findViewById(R.id.CheckupExamaddressLayout).performClick();
		assertEquals(1, opened(pending).getStringArrayListExtra("hslist").size());
	}

	@Test
	@Config(qualifiers = "h470dp")
	public void aRowScrolledIntoViewOpensItsOwnSet() throws Exception {
		book(SELF, DEEP, "");
		book(SELF, BASIC, "");
		book(RELATIVE, BASIC, "");
		MyInBookingListActivity pending = tab(openMyBookings(), "D");
		final ListView list = (ListView) pending.findViewById(R.id.checkuping_listview);
		waitUntil("3 orders", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3 && list.getChildCount() > 0;
			}
		});
		// the small screen shows one row: scrolling down reuses the row views for the later rows
		while (list.getFirstVisiblePosition() < 2) {
			list.scrollListBy(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View last = list.getChildAt(0);
		assertEquals("深度体检套餐", text(last, R.id.CheckupSetName));
		// The reused view must open the set of the row it shows now: 1301, the deep set's product.
		last.findViewById(R.id.CheckupExamsetLayout).performClick();
		assertEquals("1301", opened(pending).getStringExtra("product_id"));
	}

	@Test
	public void cancelAsksThenRemovesTheRowOrShowsWhyNot() throws Exception {
		JSONObject prepaid = book(SELF, BASIC, "");
		book(RELATIVE, BASIC, "31");
		JSONObject unpaid = book(RELATIVE2, BASIC, "");
		MyInBookingListActivity pending = tab(openMyBookings(), "D");
		View[] rows = rows(pending.getWindow().getDecorView(), 3);

		// rows[0] is the newest, unpaid order. In this dialog the negative button is the one that
		// confirms the cancel.
		rows[0].findViewById(R.id.CheckupMinus).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您真的要取消该预约吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("预约已取消");
		rows = rows(pending.getWindow().getDecorView(), 2);
		assertRow(rows[0], "张小明", "未付款", "基础体检套餐");
		// The cancelled order stays in the stub with status 1 and leaves the list.
		assertEquals(1, unpaid.getInt("status_id"));

		// the row now first is the one that is paid for
		rows[0].findViewById(R.id.CheckupItemSelect).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This list shows "579.0元", while the slide page above shows "579.00元": the two screens
		// format the total differently.
		assertEquals("579.0元", text(pending.getWindow().getDecorView(), R.id.tv_total_fee));
		pending.findViewById(R.id.btn_exam_userpay).performClick();
		CheckupPayActivity pay = next(pending, CheckupPayActivity.class);
		assertEquals("￥579.0", text(pay.getWindow().getDecorView(), R.id.tv_total_money_finally));

		// the centre arranged it meanwhile: the server refuses and the row stays
		arrange(prepaid, 4);
		rows[1].findViewById(R.id.CheckupMinus).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return "该预约已安排，不能取消".equals(String.valueOf(shadowOf(shown).getMessage()));
			}
		});
		// Both rows remain and the stub record still has status 4.
		assertEquals(2, rows(pending.getWindow().getDecorView(), 2).length);
		assertEquals(4, prepaid.getInt("status_id"));
	}

	@Test
	public void changeAsksTheServerThenOpensTheBookingInChangeMode() throws Exception {
		JSONObject prepaid = book(SELF, BASIC, "");
		JSONObject unpaid = book(RELATIVE, BASIC, "31");
		MyInBookingListActivity pending = tab(openMyBookings(), "D");
		View[] rows = rows(pending.getWindow().getDecorView(), 2);

		// The unpaid booking opens in change mode at once. It also sets the draft's order id and
		// the current customer to that booking and its relative.
		rows[0].findViewById(R.id.Checkupfixed).performClick();
		assertChangeBookingOpened(pending);
		assertEquals(unpaid.getLong("id"), OrderDraft.orderId);
		assertEquals(RELATIVE, CustomerState.customerId);

		// paid already: a tip first, then the booking
		rows[1].findViewById(R.id.Checkupfixed).performClick();
		waitUntil("the tip", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return shown != null && "温馨提示".equals(shadowOf(shown).getTitle().toString());
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertChangeBookingOpened(pending);
		assertEquals(prepaid.getLong("id"), OrderDraft.orderId);

		// arranged meanwhile: the server says no and nothing opens
		arrange(prepaid, 4);
		rows[1].findViewById(R.id.Checkupfixed).performClick();
		waitUntil("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return "该预约已安排，不能修改".equals(String.valueOf(shadowOf(shown).getMessage()));
			}
		});
		assertNull(shadowOf(pending).getNextStartedActivity());
	}

	/** The booking steps (the booking issue's screens) were started in change mode. */
	private void assertChangeBookingOpened(MyInBookingListActivity list) throws Exception {
		// Besides checking the intent, the test builds the started screen from it, to show that
		// IsChangeOrder gives the change title.
		Intent started = opened(list);
		assertEquals(GoBookingbyPersonActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("IsChangeOrder", false));
		GoBookingbyPersonActivity change = Robolectric.buildActivity(GoBookingbyPersonActivity.class, started).setup().get();
		assertEquals("改约", ((TextView) change.findViewById(R.id.headtitleplus_titleText)).getText().toString());
	}
}
