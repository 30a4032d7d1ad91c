/*
 * Tests checkout, from the cart and from a product's buy-now button, through the order form and
 * its sub-screens to placing the order and the payment answer. Before each test AliPay is set to
 * report no payment, which gives the cancelled answer asserted below. Sub-screens return through
 * giveResult, which hands the finishing screen's result to the screen that started it. pick,
 * waitForDialogWith and row(Dialog, String) find rows in selection dialogs by their text.
 * Afterwards the server's "checkout" and "store" data are read to confirm the order, the saved
 * addresses and what is left in the cart.
 */
package com.bradador.ksjk.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.bradador.ksjk.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checking out: the cart's 结算 or the product page's 立即购买 → 订单填写 → 提交订单 → AddNewOrder, PostPayment, Alipay. */
@Config(qualifiers = "h1400dp")
public class HealthStoreCreateOderActivityTest extends StoreTestCase {

	@Before
	public void unpaid() {
		// Reset before every test, so each payment attempt ends in the cancelled answer.
		AliPay.setTestPaid(false);
	}

	@Test
	public void checkOutFromTheCart() throws Exception {
		signIn("zhangsan", "123456");
		ActivityController<HealthStoreCartActivity> cartScreen = Robolectric.buildActivity(HealthStoreCartActivity.class).setup();
		HealthStoreCartActivity cart = cartScreen.get();
		final ListView items = (ListView) cart.findViewById(R.id.lv_store_card);
		waitUntil("the cart", new Callable<Boolean>() {
			public Boolean call() {
				return items.getChildCount() == 2;
			}
		});
		// 入职体检 x2 only
		items.getChildAt(0).findViewById(R.id.iv_single_select).performClick();
		// Only row 0 is selected (2 × 128), so only that item goes into the order.
		assertEquals("合计：256.00", text(cart, R.id.tv_total));
		cart.findViewById(R.id.iv_settle_accounts).performClick();
		final HealthStoreCreateOderActivity order = next(cart, HealthStoreCreateOderActivity.class);
		waitUntil("the order info", new Callable<Boolean>() {
			public Boolean call() {
				// Pay mode and the consignee name load separately, so the test waits for both
				// before reading the form.
				return text(order, R.id.tv_pay_mode).length() > 0 && text(order, R.id.tv_name).contains("张三");
			}
		});
		assertEquals("北京北京市朝阳区示例路1号", text(order, R.id.tv_address));
		assertEquals("支付宝", text(order, R.id.tv_pay_mode));
		assertEquals("普通快递", text(order, R.id.tv_shipping_mode));
		// tv_total_amount shows the item count (2), not a price.
		assertEquals("2", text(order, R.id.tv_total_amount));
		View product = ((ListView) order.findViewById(R.id.lv_store_products_pay)).getChildAt(0);
		assertEquals("入职体检", ((TextView) product.findViewById(R.id.itv_cart_product_name)).getText().toString());
		assertEquals("x2", ((TextView) product.findViewById(R.id.tv_accounts)).getText().toString());
		// 256 for the goods plus 10 for the default shipping gives 266.0, shown with one decimal
		// rather than the cart's two.
		assertEquals("266.0", text(order, R.id.tv_total_money_finally));

		// pay and shipping: EMS
		order.findViewById(R.id.rl_express).performClick();
		ExpressModeActivity express = next(order, ExpressModeActivity.class);
		ViewGroup shipping = (ViewGroup) express.findViewById(R.id.rg_shopping_mode);
		assertEquals(2, shipping.getChildCount());
		// The second shipping choice is EMS.
		shipping.getChildAt(1).performClick();
		express.findViewById(R.id.btn_commit).performClick();
		giveResult(express, order);
		assertEquals("EMS", text(order, R.id.tv_shipping_mode));
		// Switching to EMS raises the total from 266.0 to 278.5, so EMS adds 22.5 over the goods'
		// 256.
		assertEquals("278.5", text(order, R.id.tv_total_money_finally));

		// invoice: a title is needed
		order.findViewById(R.id.rl_express_receipt).performClick();
		ExpressReceiptActivity receipt = next(order, ExpressReceiptActivity.class);
		receipt.findViewById(R.id.iv_need_invoice).performClick();
		// With an invoice required but no title entered, 确定 is refused with a toast and the screen
		// stays open.
		receipt.findViewById(R.id.btn_commit).performClick();
		waitForToast("发票抬头不能为空！");
		assertFalse(receipt.isFinishing());
		((EditText) receipt.findViewById(R.id.et_invoice_title)).setText("示例科技有限公司");
		receipt.findViewById(R.id.btn_commit).performClick();
		giveResult(receipt, order);
		assertEquals("需要发票", text(order, R.id.tv_express_invoice));

		// 提交订单: the order is placed, then Alipay (the stand-in answers cancelled) and its answer is shown
		order.findViewById(R.id.pay_submit).performClick();
		// The order is placed on the server before payment starts, so its record exists even
		// though payment is cancelled.
		waitForPayAnswer();
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示信息", shadowOf(answer).getTitle().toString());
		assertEquals("用户取消了支付", shadowOf(answer).getMessage().toString());
		// the screen stays behind the answer until it is closed
		assertFalse(order.isFinishing());
		answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(order.isFinishing());
		// The static openOrderOnResume flag, set to 1 here, makes the store's main screen open the
		// order list the next time it is shown.
		assertEquals(1, HealthStoreMainActivity.openOrderOnResume);

		JSONArray orders = server.data("checkout").getJSONObject("orders").getJSONArray("1001");
		// The newest order is the last one in the user's array.
		JSONObject placed = orders.getJSONObject(orders.length() - 1);
		assertEquals("278.50", placed.getString("OrderTotal"));
		assertEquals("未付款", placed.getJSONObject("PaymentStatus").getString("Name"));
		assertEquals("EMS", placed.getJSONObject("ShippingMethod").getString("Name"));
		assertEquals("入职体检", placed.getJSONArray("OrderItems").getJSONObject(0).getString("ProductName"));
		assertEquals(2, placed.getJSONArray("OrderItems").getJSONObject(0).getInt("Quantity"));
		// In CheckoutAttributes, index 1 holds the invoice title.
		assertEquals("示例科技有限公司", placed.getJSONArray("CheckoutAttributes").getJSONObject(1).getString("Value"));
		// the ordered item has left the cart, the other one stays
		JSONArray left = server.data("store").getJSONObject("carts").getJSONArray("1001");
		assertEquals(1, left.length());
		// Item 501, the one ordered, has been removed; item 502 is still there.
		assertEquals(502, left.getJSONObject(0).getInt("Id"));

		// back in the store, the cart closes and the store main screen opens my orders
		cartScreen.pause().resume();
		assertTrue(cart.isFinishing());
		cartScreen.pause().stop().destroy();
		HealthStoreMainActivity main = Robolectric.buildActivity(HealthStoreMainActivity.class).setup().get();
		// A fresh main screen starts OrderListActivity and clears the flag back to 0.
		next(main, OrderListActivity.class);
		assertEquals(0, HealthStoreMainActivity.openOrderOnResume);
	}

	/**
	 * 立即购买 without a saved address: the order screen asks for one and 提交订单 is refused; the address form
	 * checks its fields one by one, the server refuses a province without a city; once saved, the order goes through.
	 */
	@Test
	public void buyNowAddingTheFirstAddress() throws Exception {
		// This account has no saved address, so the order form shows its prompt in place of the
		// address row.
		final HealthStoreCreateOderActivity order = buyNow("lisi", "000000");
		waitUntil("the order info", new Callable<Boolean>() {
			public Boolean call() {
				return text(order, R.id.tv_pay_mode).length() > 0
						&& order.findViewById(R.id.tv_user_address_none).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, order.findViewById(R.id.rl_address).getVisibility());
		// 128 for one item plus 10 shipping gives 138.0.
		assertEquals("138.0", text(order, R.id.tv_total_money_finally));
		order.findViewById(R.id.pay_submit).performClick();
		waitForToast("请设置收货地址");
		TextView none = (TextView) order.findViewById(R.id.tv_user_address_none);
		assertEquals("请新增收货地址确保商品顺利到达！", none.getText().toString());
		assertEquals(order.getResources().getColor(R.color.red), none.getCurrentTextColor());
		assertFalse(order.isFinishing());
		// The refused submit creates no order under "1002" and leaves that user's one cart item
		// untouched.
		assertFalse(server.data("checkout").getJSONObject("orders").has("1002"));
		assertEquals(1, server.data("store").getJSONObject("carts").getJSONArray("1002").length());

		none.performClick();
		StoreAddressEditActivity edit = next(order, StoreAddressEditActivity.class);
		assertEquals("新建收货地址", text(edit, R.id.headtitleplus_titleText));
		// Each save reports the first field that is still missing, so the fields are filled one at
		// a time in the form's checking order.
		save(edit, "收货人姓名不能为空！");
		type(edit, R.id.et_name, "李四");
		save(edit, "手机号不能为空！");
		type(edit, R.id.et_phone_number, "13900000002");
		save(edit, "电子邮箱不能为空！");
		type(edit, R.id.et_eamil_address, "lisi@example.com");
		save(edit, "请选择收货地址！");
		// a province, then the city list is closed without a choice
		edit.findViewById(R.id.tv_address_pre_part).performClick();
		pick("广东");
		// Cancelling the city list keeps just the province in the address field.
		waitForDialogWith("深圳市").cancel();
		assertEquals("广东", text(edit, R.id.tv_address_pre_part));
		save(edit, "收货地址不能为空！");
		type(edit, R.id.et_detail_address, "南山区示例路2号");
		save(edit, "邮编不能为空");
		type(edit, R.id.et_postal_code, "518000");
		// All local checks pass at this point, but the server refuses a province without a city.
		save(edit, "地址添加失败！");
		edit.findViewById(R.id.tv_address_pre_part).performClick();
		pick("广东");
		pick("深圳市");
		assertEquals("广东深圳市", text(edit, R.id.tv_address_pre_part));
		// With the city chosen, the same save succeeds, and the server stores the city and the
		// postal code.
		save(edit, "地址添加成功！");
		JSONObject saved = server.data("checkout").getJSONObject("addresses").getJSONArray("1002").getJSONObject(0);
		assertEquals("深圳市", saved.getString("CityName"));
		assertEquals("518000", saved.getString("ZipPostalCode"));
		// Returning the edit result updates the consignee and the full address on the order form.
		giveResult(edit, order);
		assertEquals("收货人：李四", text(order, R.id.tv_name));
		assertEquals("广东深圳市南山区示例路2号", text(order, R.id.tv_address));

		order.findViewById(R.id.pay_submit).performClick();
		waitForPayAnswer();
		// This user's first order carries the new address as its delivery address.
		JSONObject placed = server.data("checkout").getJSONObject("orders").getJSONArray("1002").getJSONObject(0);
		assertEquals("138.00", placed.getString("OrderTotal"));
		assertEquals("李四", placed.getJSONObject("DeliveryAddress").getString("FirstName"));
	}

	/** The address row opens the address list; in 编辑 mode a row opens the editor, and the edited address comes back. */
	@Test
	public void editTheAddressFromTheOrderScreen() throws Exception {
		final HealthStoreCreateOderActivity order = buyNow("zhangsan", "123456");
		// The form is filled from the saved address asynchronously, so the test waits for the
		// consignee name.
		waitUntil("the address", new Callable<Boolean>() {
			public Boolean call() {
				return text(order, R.id.tv_name).equals("收货人：张三");
			}
		});
		order.findViewById(R.id.rl_address).performClick();
		StoreAddressManageActivity manage = next(order, StoreAddressManageActivity.class);
		final ListView rows = (ListView) manage.findViewById(R.id.lv_address);
		waitUntil("the addresses", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});
		assertEquals("朝阳区示例路1号", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
		TextView editButton = (TextView) manage.findViewById(R.id.headtitleplus_right_titleText);
		// In edit mode the right title reads 完成, and a row click opens the editor instead of
		// choosing that address.
		editButton.performClick();
		assertEquals("完成", editButton.getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		StoreAddressEditActivity edit = next(manage, StoreAddressEditActivity.class);
		assertEquals("编辑收货地址", text(edit, R.id.headtitleplus_titleText));
		// The editor opens filled in from the chosen address.
		assertEquals("北京北京市", text(edit, R.id.tv_address_pre_part));
		assertEquals("100020", text(edit, R.id.et_postal_code));
		type(edit, R.id.et_name, "张三丰");
		save(edit, "地址修改成功！");
		assertEquals("张三丰", server.data("checkout").getJSONObject("addresses").getJSONArray("1001").getJSONObject(0)
				.getString("FirstName"));
		// The edited address goes back one screen at a time, first to the address list and then to
		// the order form.
		giveResult(edit, manage);
		giveResult(manage, order);
		assertEquals("收货人：张三丰", text(order, R.id.tv_name));
		assertEquals("北京北京市朝阳区示例路1号", text(order, R.id.tv_address));
	}

	/** With no 支付宝 among the pay methods none starts chosen: 确定 waits for one. */
	@Test
	public void expressModeWaitsForAPayMethod() throws Exception {
		// Pay and shipping methods arrive as JSON strings in the extras. The only pay method here
		// is not 支付宝, so nothing starts selected.
		ExpressModeActivity express = Robolectric.buildActivity(ExpressModeActivity.class, new Intent()
				.putExtra("payMethods", "[{\"Id\":2,\"PayMethod\":\"微信支付\"}]")
				.putExtra("shippingMethod", "[{\"Id\":1,\"Name\":\"普通快递\",\"Price\":10}]")).setup().get();
		express.findViewById(R.id.btn_commit).performClick();
		assertFalse(express.isFinishing());
		// Each pay method's view gets its Id (2 here) as its view id, so it can be found directly.
		express.findViewById(2).performClick();
		express.findViewById(R.id.btn_commit).performClick();
		assertTrue(express.isFinishing());
	}

	/** 立即购买 of 入职体检 on its product page. */
	private HealthStoreCreateOderActivity buyNow(String user, String password) throws Exception {
		signIn(user, password);
		// Opens the product page for product 3 and waits for its name, so the buy button acts on
		// the loaded product.
		final PurchaseGoodsActivity product = Robolectric.buildActivity(PurchaseGoodsActivity.class,
				new Intent().putExtra("id", 3)).setup().get();
		waitUntil("the product", new Callable<Boolean>() {
			public Boolean call() {
				return text(product, R.id.purchase_goods_name).equals("入职体检");
			}
		});
		product.findViewById(R.id.shopping_cart_buy_btn).performClick();
		return next(product, HealthStoreCreateOderActivity.class);
	}

	private void waitForPayAnswer() throws Exception {
		waitUntil("the payment answer", new Callable<Boolean>() {
			public Boolean call() {
				// Any latest alert counts, so this must be the first alert the test shows.
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
	}

	private void save(StoreAddressEditActivity edit, String toast) throws Exception {
		// Clearing toasts first means waitForToast cannot match a toast left from an earlier save.
		ShadowToast.reset();
		edit.findViewById(R.id.iv_address_commit).performClick();
		waitForToast(toast);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits for the selection dialog that lists this name. */
	private Dialog waitForDialogWith(final String name) throws Exception {
		// Waits until the latest dialog is showing and contains a row with this name, which covers
		// dialogs whose list fills in later.
		waitUntil("a list with " + name, new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && row(d, name) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the row with this name in the selection dialog. */
	private void pick(String name) throws Exception {
		Dialog d = waitForDialogWith(name);
		View row = row(d, name);
		ListView list = (ListView) row.getParent();
		// Clicks the row through its ListView, using the position the list reports for it, so the
		// dialog's item listener runs.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	private static View row(Dialog d, String name) {
		// The first child of the dialog's content view is taken as the list. Only rows currently
		// laid out are searched.
		ListView list = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.textview_paymentbycredit_selectiondialog_item))
					.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		// null means no such row yet, which waitForDialogWith treats as "keep waiting".
		return null;
	}

	/** Hands the result the screen finished with to the one that started it. */
	private static void giveResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// Passes the finishing screen's launch intent, result code and result data to the starter,
		// which matches the request it made.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
