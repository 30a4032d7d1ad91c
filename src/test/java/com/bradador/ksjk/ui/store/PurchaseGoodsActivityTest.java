/*
 * Tests the product page PurchaseGoodsActivity, opened with an "id" extra: product data loading,
 * the attribute screens it starts for a result, quantity, adding to the cart, buying now, and the
 * detail and pricing pages. attributeScreen and answer take the system's part in that round trip:
 * the first checks the request and opens the requested screen with the same intent, the second
 * hands the screen's result back to the page. Cart contents are read from the server's "store"
 * data under "1001", which holds two items before a test, as the reads at index 2 and the final
 * length check of 2 show.
 */
package com.bradador.ksjk.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HealthWebviewActivity;
import com.bradador.ksjk.ui.LoginActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.StoreCart;

public class PurchaseGoodsActivityTest extends StoreTestCase {

	private PurchaseGoodsActivity product(int id, String name) throws Exception {
		PurchaseGoodsActivity page = open(PurchaseGoodsActivity.class, new Intent().putExtra("id", id)).get();
		// The product loads after the page is created, so its name appearing is taken as loaded.
		waitUntil("the product", shows(page, name));
		return page;
	}

	private JSONArray cart() throws Exception {
		return server.data("store").getJSONObject("carts").getJSONArray("1001");
	}

	/** Opens the attribute screen the product page asked for, as the system would. */
	private <T extends Activity> T attributeScreen(PurchaseGoodsActivity page, Class<T> type) {
		IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
		// Both attribute screens, the general one and the city picker, are requested with code
		// 100.
		assertEquals(100, request.requestCode);
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		// Clearing keeps this request out of later checks of what the page started.
		shadowOf(page).clearNextStartedActivities();
		// Opening with the request's own intent gives the screen the extras the page put there,
		// including earlier choices, and lets answer match the result to the request.
		return open(type, request.intent).get();
	}

	/** Hands the attribute screen's answer back to the product page. */
	private void answer(PurchaseGoodsActivity page, Activity screen) {
		// The screen must have finished itself after setting its result; a result read from a
		// screen still open would not be what the page gets.
		assertTrue(screen.isFinishing());
		assertEquals(200, shadowOf(screen).getResultCode());
		// receiveResult finds the pending request by this intent, which works because the screen
		// was opened with exactly the intent the page started.
		shadowOf(page).receiveResult(screen.getIntent(), 200, shadowOf(screen).getResultIntent());
	}

	@Test
	public void chooseAttributesAndQuantityThenAddToCart() throws Exception {
		signIn("zhangsan", "123456");
		final PurchaseGoodsActivity page = product(2, "中老年体检套餐");
		assertEquals("699.00", text(page, R.id.purchase_goods_price));
		assertEquals("心脑血管、骨密度等20项", text(page, R.id.purchase_goods_full_description));
		// Before anything is chosen, the page lists the attribute group names joined by a comma.
		waitUntil("the attributes", shows(page, "性别,加项"));
		assertEquals("选择", text(page, R.id.purchase_goods_select_attr));
		waitUntil("the pictures", shows(page, "1/1"));
		// The cart badge is hidden when the page opens, even though the cart already holds items;
		// it appears only after an add.
		assertEquals(View.GONE, page.findViewById(R.id.shopping_cart_num).getVisibility());

		// quantity: + and -, never below 1
		page.findViewById(R.id.ibtn_plus).performClick();
		page.findViewById(R.id.ibtn_plus).performClick();
		page.findViewById(R.id.ibtn_minus).performClick();
		// Traced: 1, plus to 2, plus to 3, minus to 2.
		assertEquals("2", text(page, R.id.tv_plus_account));
		page.findViewById(R.id.ibtn_minus).performClick();
		page.findViewById(R.id.ibtn_minus).performClick();
		// Traced: 2, minus to 1, then minus again stays at 1.
		assertEquals("1", text(page, R.id.tv_plus_account));
		page.findViewById(R.id.ibtn_plus).performClick();

		// nothing chosen: 加入购物车 asks for the attributes
		page.findViewById(R.id.shopping_cart_add_btn).performClick();
		GoodsAttributeSelectionActivity screen = attributeScreen(page, GoodsAttributeSelectionActivity.class);
		assertEquals("中老年体检套餐", text(screen, R.id.purchase_goods_name));
		((CompoundButton) text(screen.getWindow().getDecorView(), "男")).setChecked(true);
		screen.findViewById(R.id.enter).performClick();
		answer(page, screen);
		// With one group of two chosen, the row still reads 选择 and names only the group still
		// open, 加项.
		assertEquals("选择", text(page, R.id.purchase_goods_select_attr));
		assertEquals("加项", text(page, R.id.purchase_goods_attributes));

		// one of two chosen: still asked, with the earlier choice kept
		page.findViewById(R.id.shopping_cart_add_btn).performClick();
		screen = attributeScreen(page, GoodsAttributeSelectionActivity.class);
		// The earlier choice 男 comes back checked, carried in the request intent.
		assertTrue(((CompoundButton) text(screen.getWindow().getDecorView(), "男")).isChecked());
		((CompoundButton) text(screen.getWindow().getDecorView(), "骨密度")).setChecked(true);
		((CompoundButton) text(screen.getWindow().getDecorView(), "心电图")).setChecked(true);
		screen.findViewById(R.id.enter).performClick();
		answer(page, screen);
		assertEquals("已选择", text(page, R.id.purchase_goods_select_attr));
		// All chosen values across groups are shown quoted and joined by commas.
		assertEquals("\"男\",\"骨密度\",\"心电图\"", text(page, R.id.purchase_goods_attributes));

		page.findViewById(R.id.shopping_cart_add_btn).performClick();
		// The badge expected here is 5 and in the city test, where quantity is 1, it is 4; the two
		// differ by the quantity added.
		waitUntil("the cart badge", shows(page, "5"));
		JSONObject added = cart().getJSONObject(2);
		assertEquals(2, added.getInt("ProductId"));
		assertEquals(2, added.getInt("Quantity"));
		// The stored attributes are grouped by attribute group, each with its Id, Text and the
		// AttributeId and Name of each chosen value.
		assertEquals("[{\"Id\":21,\"Text\":\"性别\",\"AttributeIds\":[{\"AttributeId\":211,\"Name\":\"男\"}]},"
				+ "{\"Id\":22,\"Text\":\"加项\",\"AttributeIds\":[{\"AttributeId\":221,\"Name\":\"骨密度\"},{\"AttributeId\":222,\"Name\":\"心电图\"}]}]",
				added.getJSONArray("Attributes").toString());

		// 商品详情: the product's page on the store's site
		page.findViewById(R.id.purchase_goods_detail_layout).performClick();
		GoodsDetailActivity detail = next(page, GoodsDetailActivity.class);
		String url = shadowOf((WebView) detail.findViewById(R.id.goods_detail_webview)).getLastLoadedUrl();
		// The detail screen loads the product's page from the test server, server.base plus the
		// product id.
		assertEquals(server.base + "/product/ShowProductDetails?productId=2", url);
		// get fetches that URL from the test server, and the page served must name the product.
		assertTrue(get(url).contains("中老年体检套餐"));
		// 购物车
		page.findViewById(R.id.shopping_cart_btn).performClick();
		next(page, HealthStoreCartActivity.class);
	}

	@Test
	public void buyNowAfterSigningInHandsTheItemToCheckout() throws Exception {
		final PurchaseGoodsActivity page = product(3, "入职体检");
		waitUntil("no attributes", new Callable<Boolean>() {
			public Boolean call() {
				// A product without attributes has its attribute row hidden, so buying does not
				// ask for choices.
				return page.findViewById(R.id.show_attributes_layout).getVisibility() == View.GONE;
			}
		});
		page.findViewById(R.id.shopping_cart_buy_btn).performClick();
		IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Buy now asks for login with request code 7, which is what makes the login result
		// continue to checkout.
		assertEquals(7, login.requestCode);
		shadowOf(page).clearNextStartedActivities();
		signIn("zhangsan", "123456");
		shadowOf(page).receiveResult(login.intent, 10, new Intent());

		// After the login result the page starts checkout itself; the user does not tap buy again.
		Intent checkout = started(page);
		assertEquals(HealthStoreCreateOderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals(1, checkout.getIntExtra("DIRECT_BUY", 0));
		// TOTAL_MONEY is passed as a String with one decimal, not as a number extra.
		assertEquals("128.0", checkout.getStringExtra("TOTAL_MONEY"));
		StoreCart item = ((ArrayList<StoreCart>) checkout.getSerializableExtra("commitList")).get(0);
		// Buying now also puts the item into the server cart as its third entry, and the item
		// handed to checkout carries that entry's Id.
		JSONObject inCart = cart().getJSONObject(2);
		assertEquals(inCart.getInt("Id"), item.getId());
		assertEquals(3, inCart.getInt("ProductId"));
		assertEquals(1, inCart.getInt("Quantity"));
	}

	@Test
	public void aCityAttributeIsChosenInTheCityPicker() throws Exception {
		signIn("zhangsan", "123456");
		PurchaseGoodsActivity page = product(1, "基础体检套餐");
		waitUntil("the attributes", shows(page, "体检城市"));
		page.findViewById(R.id.show_attributes_layout).performClick();
		CityAttributeSelectionActivity picker = attributeScreen(page, CityAttributeSelectionActivity.class);
		ListView cities = (ListView) picker.findViewById(R.id.city_list);
		assertEquals(3, cities.getCount());
		// a city tapped in the list joins the chosen ones; tapped again, or its button tapped, it leaves
		cities.performItemClick(null, 0, 111);
		cities.performItemClick(null, 1, 112);
		cities.performItemClick(null, 2, 113);
		cities.performItemClick(null, 2, 113);
		picker.cityGroup.findViewById(112).performClick();
		assertEquals(1, picker.cityGroup.getChildCount());
		// The title image closes the picker and sets its result, which answer then checks.
		picker.findViewById(R.id.iv_headtitleplus_title).performClick();
		answer(page, picker);
		assertEquals("已选择", text(page, R.id.purchase_goods_select_attr));
		assertEquals("\"北京\"", text(page, R.id.purchase_goods_attributes));

		page.findViewById(R.id.shopping_cart_add_btn).performClick();
		waitUntil("the cart badge", shows(page, "4"));
		// The city choice is stored in the same grouped form as other attributes, under the group
		// 体检城市 with AttributeId 111.
		assertEquals("[{\"Id\":11,\"Text\":\"体检城市\",\"AttributeIds\":[{\"AttributeId\":111,\"Name\":\"北京\"}]}]",
				cart().getJSONObject(2).getJSONArray("Attributes").toString());
	}

	@Test
	public void theAttributeRowOfAProductThatDidNotLoadOpensNothing() throws Exception {
		// The server has no product 999, so the page never gets product data and the attribute row
		// must start nothing.
		PurchaseGoodsActivity page = open(PurchaseGoodsActivity.class, new Intent().putExtra("id", 999)).get();
		page.findViewById(R.id.show_attributes_layout).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void anExternalPriceOpensItsPricingPageInsteadOfBuying() throws Exception {
		signIn("zhangsan", "123456");
		PurchaseGoodsActivity page = product(6, "基因检测");
		assertEquals("非固定价格", text(page, R.id.purchase_goods_price));
		page.findViewById(R.id.shopping_cart_buy_btn).performClick();
		Intent web = started(page);
		assertEquals(HealthWebviewActivity.class.getName(), web.getComponent().getClassName());
		// The pricing page URL is server.base plus PriceTool and the product id, passed in the
		// "setinfo" bundle along with the title.
		assertEquals(server.base + "/product/PriceTool?productId=6", web.getBundleExtra("setinfo").getString("url"));
		assertEquals("基因检测估价", web.getBundleExtra("setinfo").getString("title"));
		assertTrue(get(web.getBundleExtra("setinfo").getString("url")).contains("基因检测估价"));
		// The cart still holds its two earlier items, so an external price buys nothing.
		assertEquals(2, cart().length());
	}
}
