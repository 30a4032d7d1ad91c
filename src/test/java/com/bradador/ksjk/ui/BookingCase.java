package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.stub.StubServer;
import com.bradador.ksjk.utils.JSON;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CommonParams;

/**
 * zhangsan's checkup orders, booked through the stub's AddExamOrder, and the "我的预约" screens that list them (on a
 * tall screen, so that a list shows all its rows).
 */
@Config(qualifiers = "h2000dp")
abstract class BookingCase extends AppTestCase {

	static final long SELF = 1001, RELATIVE = 2001, RELATIVE2 = 2002;
	/** Exam sets of data/booking.json: 11 (399, prepaid for zhangsan once), 13 (1299); extra 31 (180). */
	static final long BASIC = 11, DEEP = 13;

	@Before
	public void signInFresh() throws Exception {
		// a new process: no screen of an earlier test is open
		CheckListViewPagerActivity.instance = null;
		MyInBookingListActivity.instance = null;
		MyInBookFragment.instance = null;
		SlideMainActivity.instance = null;
		CheckupBookingDetailActivity.instance = null;
		GoBookingbyPersonActivity.instance = null;
		PersonalActivity.lastCreated = null;
		CheckupPayActivity.fromBookingDetail = false;
		signIn("zhangsan", "123456");
	}

	/** Books centre 101 on its next open day as the booking steps do (PostAppCall AddExamOrder); the order the server keeps. */
	JSONObject book(long customer, long set, String extras) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			day.add(Calendar.DATE, 1);
		}
		JSONObject para = new JSONObject().put("customerid", customer).put("user_id", AppState.customerId)
				.put("exam_set_id", set).put("exatraIds", extras).put("orderItemId", 0).put("exam_center_id", 101)
				.put("type", 0).put("price", 0).put("payModeId", 0)
				.put("bookDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()))
				.put("report_type", 1).put("email", "zhangsan@example.com").put("addr", "").put("zip_code", "").put("sourceType", 2);
		JSONObject reply = JSON.getJSONObject(AppConfig.examServerUrl + "/ExamApi/PostAppCall", "?session=" + AppState.sessionId
				+ CommonParams.commonParams + "&requestCode=AddExamOrder&jsonPara=" + para, 5);
		assertTrue(String.valueOf(reply), reply.getBoolean("success"));
		return order(reply.getJSONObject("data").getJSONObject("order").getLong("order_id"));
	}

	JSONObject order(long id) throws Exception {
		return StubServer.find(server.data("booking").getJSONArray("orders"), "id", id);
	}

	/** The centre's back office takes the order on: paid, arranged (4) or done (5), no longer to cancel or change. */
	void arrange(JSONObject order, int status) throws Exception {
		order.put("status_id", status).put("payamount", order.getDouble("price")).put("pay_mode_id", 1)
				.put("pay_mode_name", "已支付").put("leftTime", "").put("leftMinutes", "0").put("changflg", 0).put("cancelable", 0);
	}

	/** PersonalActivity "我的预约" → the three lists. */
	CheckListViewPagerActivity openMyBookings() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		personal.findViewById(R.id.layoutMybookingInfo).performClick();
		return next(personal, CheckListViewPagerActivity.class);
	}

	/** The list page of a tab (D 待处理, E 已安排, F 已完成). */
	@SuppressWarnings("unchecked")
	<T> T tab(CheckListViewPagerActivity pager, String tag) {
		return (T) pager.activityManager.getActivity(tag);
	}

	/** The list's rows once it shows n of them. */
	View[] rows(final View page, final int n) throws Exception {
		final ListView list = (ListView) page.findViewById(R.id.checkuping_listview);
		waitUntil(n + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == n && list.getChildCount() == n;
			}
		});
		View[] rows = new View[n];
		for (int i = 0; i < n; i++) {
			rows[i] = list.getChildAt(i);
		}
		return rows;
	}

	/** The screen the activity opened next (not created). */
	Intent opened(final Activity from) throws Exception {
		waitUntil("a screen opened from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** The row shows this order: person, set, centre and its status. */
	static void assertRow(View row, String person, String status, String set) {
		assertEquals(person, text(row, R.id.CheckupPersonName));
		assertEquals(status, text(row, R.id.CheckupStatus));
		assertEquals(set, text(row, R.id.CheckupSetName));
	}
}
