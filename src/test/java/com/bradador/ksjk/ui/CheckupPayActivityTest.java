/*
 * Drives checkup payment through Robolectric, from ticking a booked order in the bookings list to
 * what happens after each way of paying. payScreen books an order, ticks it in the pending tab,
 * opens CheckupPayActivity and checks its texts. It also sets the fields order, pager, list and
 * payRequest, which assertBackAtMyBookingsUnpaid and the pay-later test read later, so every test
 * must call payScreen first. Each cancelled payment ends with the same checks: a toast, a fresh
 * bookings pager started with the cancelforpay extra, the old pager closing, and the server's
 * order unchanged.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.wxapi.WXPayEntryActivity;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay for a checkup booking from 我的预约 (tick the unpaid row, "支付") on CheckupPayActivity. The pay
 * SDK stand-ins answer "cancelled", and the order stays unpaid on the server.
 */
public class CheckupPayActivityTest extends BookingCase {

	/**
	 * The server-side order JSON that book returned; tests read status_id from it, and one test
	 * changes it directly so the next request sees the new state.
	 */
	private JSONObject order;
	private CheckListViewPagerActivity pager;
	private MyInBookingListActivity list;
	/**
	 * The for-result start that the list made for the pay screen. It is kept so the pay-later test
	 * can deliver the pay screen's result back under that same request.
	 */
	private ShadowActivity.IntentForResult payRequest;

	/** Books an unpaid order for a relative, ticks it in 待处理 and pays: BeginPayMobile opens the pay screen. */
	private CheckupPayActivity payScreen() throws Exception {
		order = book(RELATIVE, BASIC, "31");
		pager = openMyBookings();
		list = tab(pager, "D");
		View row = rows(list.getWindow().getDecorView(), 1)[0];
		row.findViewById(R.id.CheckupItemSelect).performClick();
		// The pay bar shows only after the tick has been handled, so the test waits for it instead
		// of checking at once.
		waitUntil("the pay bar", new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.layout_booklist_pay).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("579.0元", text(list.getWindow().getDecorView(), R.id.tv_total_fee));
		list.findViewById(R.id.btn_exam_userpay).performClick();
		CheckupPayActivity pay = next(list, CheckupPayActivity.class);
		// Taking this start off the shadow's queue means later getNextStartedActivity calls on the
		// list see only newer starts.
		payRequest = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1, payRequest.requestCode);
		assertEquals("付款确认", text(pay.getWindow().getDecorView(), R.id.headtitleplus_titleText));
		assertEquals("体检预约：基础体检套餐", text(pay.getWindow().getDecorView(), R.id.textPaySubject));
		assertTrue(text(pay.getWindow().getDecorView(), R.id.textPayBody).startsWith("张小明：基础体检套餐，示例健康体检中心朝阳分院"));
		assertEquals("￥579.0", text(pay.getWindow().getDecorView(), R.id.tv_total_money_finally));
		return pay;
	}

	/** After a cancelled payment the pay screen closes and 我的预约 opens again on 待处理; the order is still unpaid. */
	private void assertBackAtMyBookingsUnpaid(Activity from) throws Exception {
		waitForToast("用户取消了支付");
		// The start is read from whichever activity is given. That is the pay screen for Alipay
		// and UnionPay, but the WeChat entry activity for WeChat, because that activity is the one
		// that reopens the bookings screen.
		Intent again = shadowOf(from).getNextStartedActivity();
		assertEquals(CheckListViewPagerActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("cancelforpay", again.getStringExtra("cancelforpay"));
		// The pager that started the payment is closing as well, not only the pay screen.
		assertTrue(pager.isFinishing());
		// status_id is still 2, the value the order had when it was opened for payment, so the
		// cancel changed nothing on the server.
		assertEquals(2, order.getInt("status_id"));
	}

	@Test
	public void alipayCancelledLeavesTheOrderUnpaid() throws Exception {
		CheckupPayActivity pay = payScreen();
		pay.findViewById(R.id.group_pay_alipay).performClick();
		pay.findViewById(R.id.btn_exam_pay).performClick();
		assertBackAtMyBookingsUnpaid(pay);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void unionPayCancelledLeavesTheOrderUnpaid() throws Exception {
		CheckupPayActivity pay = payScreen();
		pay.findViewById(R.id.group_pay_unionpay).performClick();
		pay.findViewById(R.id.btn_exam_pay).performClick();
		// UnionPay is the only way here that starts its own screen; it must receive the
		// transaction number the server issued for this payment, which is the first entry in the
		// server's payments list.
		PayActivity unionPay = next(pay, PayActivity.class);
		Intent started = unionPay.getIntent();
		JSONObject payment = server.data("payment").getJSONArray("payments").getJSONObject(0);
		assertEquals(payment.getString("tn"), started.getStringExtra("tn"));
		// the SDK's answer comes back under the request code the app used
		shadowOf(pay).receiveResult(started, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
		assertBackAtMyBookingsUnpaid(pay);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void weixinCancelledLeavesTheOrderUnpaid() throws Exception {
		CheckupPayActivity pay = payScreen();
		pay.findViewById(R.id.group_pay_weixinpay).performClick();
		pay.findViewById(R.id.btn_exam_pay).performClick();
		// Before WeChat's entry activity starts, the app first fetches an order from the server,
		// which this toast shows.
		waitForToast("获取订单中...");
		WXPayEntryActivity answer = next(pay, WXPayEntryActivity.class);
		assertBackAtMyBookingsUnpaid(answer);
		// Both the pay screen and the WeChat answer activity close.
		assertTrue(pay.isFinishing() && answer.isFinishing());
	}

	@Test
	public void payLaterGoesToCurrentBookingsThenNothingIsLeftToPay() throws Exception {
		CheckupPayActivity pay = payScreen();
		pay.findViewById(R.id.btn_exam_paylater).performClick();
		Intent main = shadowOf(pay).getNextStartedActivity();
		assertEquals(SlideMainActivity.class.getName(), main.getComponent().getClassName());
		// Paying later starts SlideMainActivity with checkAction 1 and leaves the order unpaid on
		// the server.
		assertEquals(1, main.getIntExtra("checkAction", 0));
		assertTrue(pay.isFinishing());
		assertEquals(2, order.getInt("status_id"));

		// back on the list, which loads again: the pay bar still shows but no row is ticked any more
		shadowOf(list).receiveResult(payRequest.intent, shadowOf(pay).getResultCode(), null);
		assertEquals("预约成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		final ListView rows = (ListView) list.findViewById(R.id.checkuping_listview);
		waitUntil("the reloaded list", new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one row is shown, and its checkbox is cleared by the reload.
				return rows.getChildCount() == 1 && !((CheckBox) rows.getChildAt(0).findViewById(R.id.CheckupItemSelect)).isChecked();
			}
		});
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_booklist_pay).getVisibility());
		list.findViewById(R.id.btn_exam_userpay).performClick();
		// The pay bar is still visible, but with no row ticked a tap on pay only shows a toast.
		waitForToast("没有需要付款的预约!");
	}

	@Test
	public void payNeedsAChosenWayAndAnOrderStillToPay() throws Exception {
		CheckupPayActivity pay = payScreen();
		// No payment way has been chosen yet. Idling the main looper runs any queued work, so a
		// late start, a toast or a finish would show up before the asserts below.
		pay.findViewById(R.id.btn_exam_pay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(pay.isFinishing());

		// the order was cancelled meanwhile (on another device): UnionPay gives no transaction number
		order.put("status_id", 1);
		pay.findViewById(R.id.group_pay_unionpay).performClick();
		pay.findViewById(R.id.btn_exam_pay).performClick();
		// With no transaction number the app shows its generic network error message, and no
		// UnionPay screen is started.
		waitUntil("the error dialog", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return shown != null && "网络连接失败,请重试!".equals(String.valueOf(shadowOf(shown).getMessage()));
			}
		});
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
