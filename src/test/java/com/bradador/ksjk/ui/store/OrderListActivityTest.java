/*
 * Tests the customer's store order list against order records on the test server: the array under
 * "1001" in server.data("checkout") is read and edited directly, so tests check both what the list
 * shows and what the server stored. rows and row find list rows by their order-number text, settle
 * waits for AsyncTask work and the main looper, and assertButtons checks which of the four row
 * buttons are visible. The h1400dp qualifier gives a screen tall enough for every order of a tab
 * to be a ListView child at once; rows compares child counts, so a shorter screen would break it.
 * pagesLoadOnScrolling narrows this to h470dp so that the list has to scroll.
 */
package com.bradador.ksjk.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.LoginActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My store orders: store main 订单 (login first) → OrderListActivity → row buttons, tabs, OrderDetailActivity. */
@Config(qualifiers = "h1400dp")
public class OrderListActivityTest extends StoreTestCase {

	@Test
	public void myOrdersFromTheStoreMainScreen() throws Exception {
		// Built directly, without signing in first, so the order button has to go through
		// LoginActivity.
		HealthStoreMainActivity main = Robolectric.buildActivity(HealthStoreMainActivity.class).setup().get();
		main.findViewById(R.id.fl_order_form).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		signIn("zhangsan", "123456");
		// Result code 10 after signIn is what moves the main screen on to OrderListActivity.
		shadowOf(main).receiveResult(login, 10, new Intent());
		OrderListActivity list = next(main, OrderListActivity.class);

		// 待处理: newest first; the buttons follow payment and shipping
		rows(list, "5004", "5003", "5002");
		assertEquals("待处理", text(row(list, "5004"), R.id.tv_order_status));
		assertEquals("25.00", text(row(list, "5004"), R.id.tv_order_money));
		assertButtons(row(list, "5004"), R.id.order_list_item_pay, R.id.order_list_item_delete);
		assertButtons(row(list, "5003"), R.id.order_list_item_notify_product);
		assertButtons(row(list, "5002"), R.id.order_list_item_accept_product);

		// 付款: the Alipay stand-in answers cancelled, and the list shows no answer; the order stays unpaid
		row(list, "5004").findViewById(R.id.order_list_item_pay).performClick();
		// settle lets the payment task and its callbacks finish, so the unchanged StatusId is
		// checked after the attempt and not before it ran.
		settle();
		assertEquals(10, order(5004).getJSONObject("PaymentStatus").getInt("StatusId"));

		row(list, "5002").findViewById(R.id.order_list_item_accept_product).performClick();
		// The toast text starts with a no-break space, and the wait matches the whole text, so the
		// space must stay.
		waitForToast("\u00A0确认收货成功！");
		// Once accepted, 5002 leaves the pending tab; the server then holds OrderStatus 30 and
		// ShippingStatus 40 for it.
		rows(list, "5004", "5003");
		assertEquals(30, order(5002).getJSONObject("OrderStatus").getInt("Id"));
		assertEquals(40, order(5002).getJSONObject("ShippingStatus").getInt("StatusId"));

		row(list, "5004").findViewById(R.id.order_list_item_delete).performClick();
		waitForToast("\u00A0订单取消成功！");
		rows(list, "5003");
		// Cancelling changes two server fields at once: OrderStatus to 40 and PaymentStatus to 50.
		assertEquals(40, order(5004).getJSONObject("OrderStatus").getInt("Id"));
		assertEquals(50, order(5004).getJSONObject("PaymentStatus").getInt("StatusId"));

		row(list, "5003").findViewById(R.id.order_list_item_notify_product).performClick();
		// Read right after the click with no wait, so the reminder toast appears at once; unlike
		// the others, its text has no leading space.
		assertEquals("提醒成功！", ShadowToast.getTextOfLatestToast());

		// the other tab: finished and cancelled orders, no buttons
		list.findViewById(R.id.order_list_radio_other).performClick();
		// The other tab lists the cancelled 5004, the finished 5002 and 5001 from the start,
		// newest first like the pending tab.
		rows(list, "5004", "5002", "5001");
		assertEquals("已取消", text(row(list, "5004"), R.id.tv_order_status));
		assertButtons(row(list, "5002"));

		ListView lv = (ListView) list.findViewById(R.id.order_list_listview);
		// Position 1 is 5002's place as the second row of this tab.
		lv.performItemClick(row(list, "5002"), 1, 1);
		final OrderDetailActivity detail = next(list, OrderDetailActivity.class);
		waitUntil("the order detail", new Callable<Boolean>() {
			public Boolean call() {
				// The detail screen fills its fields after it starts, so an empty order number
				// means its data has not arrived yet.
				return text(detail.getWindow().getDecorView(), R.id.tv_order_number).length() > 0;
			}
		});
		View d = detail.getWindow().getDecorView();
		assertEquals("已完成", text(d, R.id.tv_order_status));
		assertEquals("5002", text(d, R.id.tv_order_number));
		assertEquals("60.00", text(d, R.id.tv_order_total_money));
		assertEquals("10", text(d, R.id.tv_order_shipping_money));
		// Shipping "10" and product money "50.0" are formatted differently from the totals, and
		// 50.0 + 10 gives the total "60.00".
		assertEquals("50.0", text(d, R.id.tv_order_products_money));
		assertEquals("张三", text(d, R.id.tv_user_name));
		assertEquals("北京北京市朝阳区示例路1号", text(d, R.id.tv_user_address));
		assertEquals("普通快递", text(d, R.id.tv_shipping_mode));
		assertEquals("需要发票", text(d, R.id.tv_user_receipt_isneed));
		assertEquals("张三", text(d, R.id.tv_invoice_name));
		assertEquals(1, ((android.view.ViewGroup) d.findViewById(R.id.ll_order_products)).getChildCount());

		// left on the other tab and opened again, the screen starts on 待处理
		list.finish();
		// A fresh screen starts on the pending tab, where only 5003 is left after the accept and
		// the cancel.
		rows(Robolectric.buildActivity(OrderListActivity.class).setup().get(), "5003");
	}

	/** The server refuses to cancel an order paid meanwhile: no success toast, the order stays as it is. */
	@Test
	public void cancelRefusedOncePaid() throws Exception {
		signIn("zhangsan", "123456");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		rows(list, "5004", "5003", "5002");
		// The server record turns paid after the list has loaded, so the row still shows its
		// delete button from the older data.
		order(5004).put("PaymentStatus", new JSONObject().put("StatusId", 30).put("Name", "已付款"));
		row(list, "5004").findViewById(R.id.order_list_item_delete).performClick();
		settle();
		// ShadowToast gives null when no toast has been shown, so this also rules out an error
		// toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// OrderStatus 20 is what 5004 had before, so the refused cancel changed nothing on the
		// server.
		assertEquals(20, order(5004).getJSONObject("OrderStatus").getInt("Id"));
		rows(list, "5004", "5003", "5002");
	}

	/** Ten orders a page; scrolling to the end loads the next page until one comes back short. */
	@Test
	@Config(qualifiers = "h470dp")
	public void pagesLoadOnScrolling() throws Exception {
		// Nine copies of the pending order 5004 with ids 6001 to 6009 join the pending 5002, 5003
		// and 5004, giving 12 pending orders: a full page of 10, then a short page of 2.
		JSONArray orders = server.data("checkout").getJSONObject("orders").getJSONArray("1001");
		for (int i = 1; i <= 9; i++) {
			orders.put(new JSONObject(order(5004).toString()).put("Id", 6000 + i));
		}
		signIn("zhangsan", "123456");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.order_list_listview);
		count(lv, 10);
		// Selecting row 9, the last one loaded, puts the end of the list in view so the scroll
		// listener asks for page two.
		lv.setSelection(9);
		count(lv, 12);
		// Item 11 is the last of the 12 and must be 5002, the oldest pending order, which confirms
		// the newest-first order across pages.
		assertEquals("5002", ((unnamed.Order) lv.getItemAtPosition(11)).getId() + "");
		lv.setSelection(11);
		settle();
		// The second page came back with 2 orders, fewer than 10, so reaching the end again must
		// not load any more.
		assertEquals(12, lv.getCount());
	}

	/** Waits for at least n orders: the list's own scroll listener may have loaded the next page already. */
	private void count(final ListView lv, final int n) throws Exception {
		waitUntil(n + " orders", new Callable<Boolean>() {
			public Boolean call() {
				// At least, not exactly, because the scroll listener may already have added the
				// next page.
				return lv.getCount() >= n;
			}
		});
	}

	/** Waits until the background tasks started so far have run and their results have been delivered. */
	private void settle() throws Exception {
		// SERIAL_EXECUTOR runs one task at a time in the order given, so when this latch task
		// runs, every serial task queued before it has finished.
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		waitUntil("background tasks", new Callable<Boolean>() {
			public Boolean call() {
				return done.getCount() == 0;
			}
		});
		// Idling the main looper then delivers those tasks' results to the UI; tasks on other
		// executors are not covered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject order(long id) throws Exception {
		JSONArray orders = server.data("checkout").getJSONObject("orders").getJSONArray("1001");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getLong("Id") == id) {
				return orders.getJSONObject(i);
			}
		}
		// Returns null for an unknown id, so callers chaining getJSONObject would throw
		// NullPointerException.
		return null;
	}

	/** Waits until the list shows these order numbers, in this order. */
	private void rows(OrderListActivity list, final String... numbers) throws Exception {
		final ListView lv = (ListView) list.findViewById(R.id.order_list_listview);
		waitUntil("orders " + java.util.Arrays.toString(numbers), new Callable<Boolean>() {
			public Boolean call() {
				// Compares visible children, not adapter items; rows outside the screen are not
				// children, which is why the test class asks for a tall screen.
				if (lv.getChildCount() != numbers.length) {
					return false;
				}
				for (int i = 0; i < numbers.length; i++) {
					if (!numbers[i].equals(text(lv.getChildAt(i), R.id.tv_order_number))) {
						return false;
					}
				}
				return true;
			}
		});
	}

	private View row(OrderListActivity list, String number) {
		ListView lv = (ListView) list.findViewById(R.id.order_list_listview);
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (number.equals(text(lv.getChildAt(i), R.id.tv_order_number))) {
				return lv.getChildAt(i);
			}
		}
		// Throwing AssertionError makes a missing row fail the test with its order number.
		throw new AssertionError("no row " + number);
	}

	/** Exactly these of the four row buttons are shown. */
	private static void assertButtons(View row, int... shown) {
		int[] all = { R.id.order_list_item_delete, R.id.order_list_item_pay, R.id.order_list_item_notify_product,
				R.id.order_list_item_accept_product };
		for (int id : all) {
			boolean expected = false;
			for (int s : shown) {
				// Accumulating with |= makes each button visible if it is listed at least once;
				// listing it twice changes nothing.
				expected |= s == id;
			}
			// The button's resource entry name is the assertion message, so a failure names the
			// button that is wrong.
			assertEquals(row.getResources().getResourceEntryName(id), expected,
					row.findViewById(id).getVisibility() == View.VISIBLE);
		}
	}
}
