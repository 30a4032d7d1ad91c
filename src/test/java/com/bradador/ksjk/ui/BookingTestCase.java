package com.bradador.ksjk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.GeocoderActivity_select;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.widgets.EggCalendar;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ExamExtra;
import unnamed.ExamWithExtra;
import unnamed.FormOption;

/** The steps of the checkup booking the tests share: tile, set list, form, map, calendar, confirmation. */
abstract class BookingTestCase extends AppTestCase {

	/** Opens the booking from the home screen's tile, as the signed-in user, and waits for the exam sets. */
	SlideMainActivity openBooking() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		NewIndex index = (NewIndex) home.getCurrentActivity();
		index.findViewById(R.id.new_index_checkup_booking_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		SlideMainActivity slide = next(index, SlideMainActivity.class);
		waitForSets(slide, 1);
		return slide;
	}

	void waitForSets(SlideMainActivity slide, final int atLeast) throws Exception {
		final ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		waitUntil("exam sets", new Callable<Boolean>() {
			public Boolean call() {
				return sets.getExpandableListAdapter().getGroupCount() >= atLeast && sets.getChildCount() > 0;
			}
		});
	}

	/** Ticks the set and its extras and presses 预约. */
	GoBookingbyPersonActivity book(SlideMainActivity slide, String set, String... extras) throws Exception {
		ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		row(sets, set).findViewById(R.id.group_cb_img).performClick();
		for (String extra : extras) {
			row(sets, extra).findViewById(R.id.children_cb).performClick();
		}
		slide.findViewById(R.id.go_to_exam).performClick();
		return next(slide, GoBookingbyPersonActivity.class);
	}

	/** Picks the city in its popup, then the centre at this page of the map screen. */
	void place(GoBookingbyPersonActivity form, String city, int page) throws Exception {
		form.findViewById(R.id.myeditTextCity).performClick();
		pick(city);
		form.findViewById(R.id.myeditTextHospital).performClick();
		GeocoderActivity_select map = next(form, GeocoderActivity_select.class);
		((ViewPager) map.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		map.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()
				.findViewById(R.id.centerSelet_btn).performClick();
		assertTrue(map.isFinishing());
		shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the day on the calendar, then 下一步, and waits for the confirmation screen's order detail. */
	CheckupBookingDetailActivity confirm(GoBookingbyPersonActivity form, Calendar day) throws Exception {
		tapDay(form.calendar, day);
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		final CheckupBookingDetailActivity detail = next(form, CheckupBookingDetailActivity.class);
		waitUntil("order detail", new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.info_name).length() > 0;
			}
		});
		return detail;
	}

	/** The first day from tomorrow on (or from the day after `after`) that is not one of these week days. */
	static Calendar dayAfter(Calendar after, int... closed) {
		Calendar day = (Calendar) after.clone();
		day.add(Calendar.DATE, 1);
		for (int i = 0; i < closed.length; i++) {
			if (day.get(Calendar.DAY_OF_WEEK) == closed[i]) {
				day.add(Calendar.DATE, 1);
				i = -1;
			}
		}
		return day;
	}

	static String format(Calendar day) {
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	/** Taps a day cell (Monday first; header and week-day rows above 6 rows), moving to its month first. */
	static void tapDay(EggCalendar calendar, Calendar day) {
		float unit = calendar.getHeight() / 7.0f * 1.3f;
		float top = unit * 0.8f + unit * 0.6f;
		float cellHeight = (calendar.getHeight() - top) / 6.0f;
		float cellWidth = calendar.getWidth() / 7.0f;
		int months = (day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH))
				- (calendar.model.params.year * 12 + calendar.model.params.month - 1);
		for (; months > 0; months--) {
			touch(calendar, calendar.getWidth() - 2, 2);
		}
		for (; months < 0; months++) {
			touch(calendar, 2, 2);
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
			String shown = item instanceof ExamWithExtra ? ((ExamWithExtra) item).getName() : ((ExamExtra) item).getName();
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
			if (name.equals(((FormOption) list.getAdapter().getItem(i)).name)) {
				list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no entry " + name);
	}
}
