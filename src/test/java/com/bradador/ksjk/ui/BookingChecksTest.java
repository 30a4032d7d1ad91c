/*
 * Checks the guards that stop a booking on its way, run in Robolectric against the stub server: a
 * set must be ticked, the form's city, centre and date must be filled, a set already booked cannot
 * be ticked again, and the calendar takes only open days with room left. Each test signs in
 * itself, reaches the set list through openBooking, and changes the stub's booking data before the
 * screen that reads it is opened. The last test changes the stub after the form is filled, so that
 * the server's own refusal shows as an error dialog.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.stub.StubServer;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExamWithExtra;

/** The checks the booking makes on the way, and the calendar's rules. */
public class BookingChecksTest extends BookingTestCase {

	@Test
	public void theSetTheCityAndTheFormFieldsMustBeChosen() throws Exception {
		// The first guard sits on the set list. Pressing 预约 with nothing ticked gives a toast and
		// must start no screen.
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		slide.findViewById(R.id.go_to_exam).performClick();
		waitForToast("您还没有选择套餐！");
		assertNull(shadowOf(slide).peekNextStartedActivity());

		GoBookingbyPersonActivity form = book(slide, "基础体检套餐");
		// Pressing 下一步 on an empty form sets an error on each of the three fields. String.valueOf
		// makes a missing error compare as "null" instead of throwing.
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		assertEquals("请选择城市", String.valueOf(((TextView) form.findViewById(R.id.myeditTextCity)).getError()));
		assertEquals("请选择体检中心", String.valueOf(((TextView) form.findViewById(R.id.myeditTextHospital)).getError()));
		assertEquals("请选择体检日期", String.valueOf(((TextView) form.findViewById(R.id.myeditTextDate)).getError()));
		// The centre can only be chosen after the city, so tapping it first gives a toast and
		// opens no map screen.
		form.findViewById(R.id.myeditTextHospital).performClick();
		waitForToast("请先选择城市");
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	@Test
	public void companyUserBooksTheCompanySetsOnlyForHimself() throws Exception {
		signIn("lisi", "000000");
		SlideMainActivity slide = openBooking();
		assertEquals("单位体检", text(slide, R.id.first_tab_radio));
		ExpandableListView sets = (ExpandableListView) slide.findViewById(R.id.expandable_list);
		// Only one group is listed, so the list offers the company set alone.
		assertEquals(1, sets.getExpandableListAdapter().getGroupCount());
		assertEquals("员工年度体检套餐", ((ExamWithExtra) sets.getExpandableListAdapter().getGroup(0)).getName());
		// his company's service KSTJ001-2 (booking for relatives) is off
		assertEquals(View.GONE, slide.findViewById(R.id.textViewchgCustomer).getVisibility());
	}

	@Test
	public void aSetBookedAndNotYetDoneCannotBeBookedAgain() throws Exception {
		// This order of customer 1001 for set 11, with status 3, is stored before sign-in. The set
		// list loaded on opening then marks 基础体检套餐 as 已预约, and 预约 stays unclickable.
		server.data("booking").getJSONArray("orders").put(new JSONObject().put("id", 1).put("customer_id", 1001)
				.put("exam_set_id", 11).put("status_id", 3));
		signIn("zhangsan", "123456");
		SlideMainActivity slide = openBooking();
		View booked = row((ExpandableListView) slide.findViewById(R.id.expandable_list), "基础体检套餐");
		assertEquals(" |  已预约", ((TextView) booked.findViewById(R.id.exam_pay_mode_name)).getText().toString());
		assertFalse(slide.findViewById(R.id.go_to_exam).isClickable());
	}

	@Test
	public void calendarTakesOnlyBookableDays() throws Exception {
		signIn("zhangsan", "123456");
		// Worked example, for a Thursday today: full is Friday, free is the next Monday (Saturday
		// and Sunday are skipped), and saturday is the coming Saturday.
		Calendar today = Calendar.getInstance();
		Calendar full = dayAfter(today, Calendar.SATURDAY, Calendar.SUNDAY);
		Calendar free = dayAfter(full, Calendar.SATURDAY, Calendar.SUNDAY);
		Calendar saturday = dayAfter(today, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
				Calendar.FRIDAY, Calendar.SUNDAY);
		// the Haidian centre (Saturday and Sunday off) takes one booking a day, and one is booked on `full`
		JSONObject book = server.data("booking");
		// Capacity 1 together with the order below fills `full`. The date is written with
		// T00:00:00, the form in which the server stores booked days.
		StubServer.find(book.getJSONArray("centers"), "id", 102).put("capacity", 1);
		book.getJSONArray("orders").put(new JSONObject().put("id", 1).put("exam_center_id", 102).put("status_id", 3)
				.put("date", format(full) + "T00:00:00"));
		GoBookingbyPersonActivity form = book(openBooking(), "基础体检套餐");
		// Page 1 of the map screen holds the Haidian centre, 102.
		place(form, "北京市", 1);

		for (Calendar closed : new Calendar[] { today, saturday, full }) {
			tapDay(form.calendar, closed);
			// A closed or full day must leave the date field empty.
			assertEquals(format(closed), "", text(form, R.id.myeditTextDate));
		}
		tapDay(form.calendar, free);
		assertEquals(format(free), text(form, R.id.myeditTextDate));

		// a tap on the title between the arrows keeps the month shown
		touch(form.calendar, form.calendar.getWidth() - 2, 2);
		// The first touch is the right arrow, the same point tapDay uses to move on a month. The
		// month is read after it, so the title tap below is compared against the month now shown.
		int month = form.calendar.model.params.month;
		touch(form.calendar, form.calendar.getWidth() / 2, 2);
		assertEquals(month, form.calendar.model.params.month);
	}

	@Test
	public void paperReportNeedsAnAddressAndTheServerMayRefuseTheDay() throws Exception {
		signIn("zhangsan", "123456");
		GoBookingbyPersonActivity form = book(openBooking(), "基础体检套餐");
		// Page 0 is the centre 101, closed only on Sunday, hence the single closed day given to
		// dayAfter.
		place(form, "北京市", 0);
		CheckupBookingDetailActivity detail = confirm(form, dayAfter(Calendar.getInstance(), Calendar.SUNDAY));
		assertEquals("北京市朝阳区示例路1号", text(detail, R.id.info_report_addr));
		detail.findViewById(R.id.radioReportPaper).performClick();
		((EditText) detail.findViewById(R.id.info_report_addr)).setText("");
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();
		// An empty address with a paper report is refused on the device with a toast, before any
		// order is sent.
		assertEquals("请输入寄送地址", ShadowToast.getTextOfLatestToast());

		// the day fills up before the order is sent
		StubServer.find(server.data("booking").getJSONArray("centers"), "id", 101).put("capacity", 0);
		((EditText) detail.findViewById(R.id.info_report_addr)).setText("北京市朝阳区示例路2号");
		detail.findViewById(R.id.headtitleplus_right_titleText).performClick();
		AlertDialog refused = waitForDialog("错误提示");
		assertEquals("所选日期不可预约，请重新选择体检日期", String.valueOf(shadowOf(refused).getMessage()));
		// No order is stored after either attempt: neither the empty-address one nor the one the
		// server refused.
		assertEquals(0, server.data("booking").getJSONArray("orders").length());
	}
}
