package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.GeocoderActivity_select;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.widgets.EggCalendar;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BeginPayRequest;

public class CheckupBookingTest extends AppTestCase {

	@Test
	public void bookForMyselfFromTheTile() throws Exception {
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		row(sets, "基础体检套餐").findViewById(R.id.group_cb_img).performClick();
		slide.findViewById(R.id.go_to_exam).performClick();
		GoBookingbyPersonActivity form = next(slide, GoBookingbyPersonActivity.class);
		assertEquals("基础体检套餐", text(form, R.id.examsetName));

		form.findViewById(R.id.myeditTextCity).performClick();
		pick("北京市");
		assertEquals("北京市", text(form, R.id.myeditTextCity));
		form.findViewById(R.id.myeditTextHospital).performClick();
		GeocoderActivity_select map = next(form, GeocoderActivity_select.class);
		choose(form, map, 1);
		assertEquals("示例健康体检中心海淀分院", text(form, R.id.myeditTextHospital));
		assertEquals("北京市海淀区示例西路18号", text(form, R.id.mytextViewExamcenterAddr));
		Calendar day = bookableDay(Calendar.SATURDAY, Calendar.SUNDAY);
		tapDay(form.calendar, day);
		String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		assertEquals(date, text(form, R.id.myeditTextDate));
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		final CheckupBookingDetailActivity detail = next(form, CheckupBookingDetailActivity.class);
		waitUntil("order detail", new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.info_name).length() > 0;
			}
		});
		assertEquals("张三", text(detail, R.id.info_name));
		assertEquals("示例健康体检中心海淀分院", text(detail, R.id.info_examcenter_name));
		assertEquals(date, text(detail, R.id.info_exam_date));
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();
		waitForDialog("预约成功");
		JSONObject order = server.data("booking").getJSONArray("orders").getJSONObject(0);
		assertEquals(1001, order.getInt("customer_id"));
		assertEquals(102, order.getInt("exam_center_id"));
		assertEquals(date + "T00:00:00", order.getString("date"));
		assertEquals(3, order.getInt("status_id"));
	}

	@Test
	public void bookForARelativeAndHandTheUnpaidOrderToPayment() throws Exception {
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		slide.findViewById(R.id.textViewchgCustomer).performClick();
		final RelationListActivity relations = next(slide, RelationListActivity.class);
		waitUntil("relatives", new Callable<Boolean>() {
			public Boolean call() {
				return RelationListActivity.getRelatives(relations).size() == 2;
			}
		});
		ListView people = RelationListActivity.getListView(relations);
		people.performItemClick(people.getChildAt(1), 1, 1);
		assertTrue(relations.isFinishing());
		final ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		waitUntil("the relative's exam sets", new Callable<Boolean>() {
			public Boolean call() {
				return sets.getExpandableListAdapter().getGroupCount() == 3 && sets.getChildCount() > 0;
			}
		});
		assertEquals("王芳", text(slide, R.id.health_choose_examcustomers));
		row(sets, "女性体检套餐").findViewById(R.id.group_cb_img).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		row(sets, "乳腺彩超").findViewById(R.id.children_cb).performClick();
		slide.findViewById(R.id.go_to_exam).performClick();
		GoBookingbyPersonActivity form = next(slide, GoBookingbyPersonActivity.class);
		form.findViewById(R.id.myeditTextCity).performClick();
		pick("北京市");
		form.findViewById(R.id.myeditTextHospital).performClick();
		GeocoderActivity_select map = next(form, GeocoderActivity_select.class);
		waitForToast("您只有一个体检中心可供选择");
		choose(form, map, 0);
		assertEquals("示例健康体检中心朝阳分院", text(form, R.id.myeditTextHospital));
		Calendar day = bookableDay(Calendar.SUNDAY);
		tapDay(form.calendar, day);
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		final CheckupBookingDetailActivity detail = next(form, CheckupBookingDetailActivity.class);
		waitUntil("order detail", new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.info_name).length() > 0;
			}
		});
		assertEquals("王芳", text(detail, R.id.info_name));
		assertEquals("乳腺彩超", text(detail, R.id.info_exam_addname));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_employee).getVisibility());
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();
		waitUntil("the order", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return server.data("booking").getJSONArray("orders").length() == 1 && BeginPayRequest.examOrderIds.size() == 1;
			}
		});
		JSONObject order = server.data("booking").getJSONArray("orders").getJSONObject(0);
		assertEquals(2002, order.getInt("customer_id"));
		assertEquals(1001, order.getInt("user_id"));
		assertEquals("34", order.getString("extraSetIds"));
		assertEquals(2, order.getInt("status_id"));
		assertEquals(859.0, order.getDouble("price") - order.getDouble("payamount"), 0.001);
		// the unpaid order goes to payment (BeginPayMobile, then CheckupPayActivity through the pay handler)
		assertEquals(order.getInt("id"), BeginPayRequest.examOrderIds.get(0).intValue());
		assertTrue(BeginPayRequest.handler instanceof unnamed.BookingPayHandler);
	}

	/** Opens the booking from the home screen's tile, as the signed-in user. */
	SlideMainActivity openBooking() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		NewIndex index = (NewIndex) home.getCurrentActivity();
		index.findViewById(R.id.new_index_checkup_booking_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		SlideMainActivity slide = next(index, SlideMainActivity.class);
		final ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		waitUntil("exam sets", new Callable<Boolean>() {
			public Boolean call() {
				return sets.getExpandableListAdapter().getGroupCount() > 0 && sets.getChildCount() > 0;
			}
		});
		return slide;
	}

	/** Waits for an alert dialog with this title, and gives it. */
	AlertDialog waitForDialog(final String title) throws Exception {
		waitUntil("dialog " + title, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the centre at this page of the map screen and hands its result back to the form. */
	static void choose(GoBookingbyPersonActivity form, GeocoderActivity_select map, int page) {
		((android.support.v4.view.ViewPager) map.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		map.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()
				.findViewById(R.id.centerSelet_btn).performClick();
		assertTrue(map.isFinishing());
		shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first day from tomorrow on that is not one of these week days. */
	static Calendar bookableDay(int... closed) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		while (java.util.Arrays.toString(closed).matches(".*\\b" + day.get(Calendar.DAY_OF_WEEK) + "\\b.*")) {
			day.add(Calendar.DATE, 1);
		}
		return day;
	}

	/** Taps a day on the calendar (Monday first, header and week-day rows above 6 rows of cells). */
	static void tapDay(EggCalendar calendar, Calendar day) {
		float unit = calendar.getHeight() / 7.0f * 1.3f;
		float top = unit * 0.8f + unit * 0.6f;
		float cellHeight = (calendar.getHeight() - top) / 6.0f;
		float cellWidth = calendar.getWidth() / 7.0f;
		Calendar shown = Calendar.getInstance();
		if (shown.get(Calendar.MONTH) != day.get(Calendar.MONTH)) {
			touch(calendar, calendar.getWidth() - 2, 2);
		}
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		int index = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
		touch(calendar, (index % 7 + 0.5f) * cellWidth, top + (index / 7 + 0.5f) * cellHeight);
	}

	static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of the exam set or extra with this name, scrolled into view. */
	static View row(ExpandableListView list, String name) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int p = 0; p < list.getCount(); p++) {
			Object item = list.getItemAtPosition(p);
			String shown = item instanceof unnamed.ExamWithExtra ? ((unnamed.ExamWithExtra) item).getName()
					: ((unnamed.ExamExtra) item).getName();
			if (name.equals(shown)) {
				list.setSelection(p);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return list.getChildAt(p - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Picks an entry of the open city popup. */
	static void pick(String name) {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_list);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().contains(name) || name.equals(nameOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no entry " + name);
	}

	static String nameOf(Object option) {
		return ((unnamed.FormOption) option).name;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
