package com.bradador.ksjk.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;

import unnamed.StoreCart;

public class HealthStoreCartActivityTest extends StoreTestCase {

	private HealthStoreCartActivity cart;

	private View row(int i) {
		return ((ListView) cart.findViewById(R.id.lv_store_card)).getChildAt(i);
	}

	private String total() {
		return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
	}

	private JSONArray serverCart() throws Exception {
		return server.data("store").getJSONObject("carts").getJSONArray("1001");
	}

	@Test
	public void selectEditDeleteAndSettle() throws Exception {
		signIn("zhangsan", "123456");
		cart = open(HealthStoreCartActivity.class, new Intent()).get();
		waitWithClock("the cart's items", shows(cart, "中老年体检套餐"));
		assertEquals("购物车", ((TextView) cart.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		assertEquals("x2", ((TextView) row(0).findViewById(R.id.tv_accounts)).getText().toString());
		assertEquals("性别:男;加项:骨密度;", ((TextView) row(1).findViewById(R.id.tv_procuct_description)).getText().toString());
		// the items come unselected: 结算 does nothing
		assertEquals("合计：0.00", total());
		cart.findViewById(R.id.iv_settle_accounts).performClick();
		assertNull(shadowOf(cart).peekNextStartedActivity());

		// one selected, then the other: all are selected
		row(0).findViewById(R.id.iv_single_select).performClick();
		assertEquals("合计：256.00", total());
		row(1).findViewById(R.id.iv_single_select).performClick();
		assertEquals("合计：955.00", total());
		// 全选 again clears the selection, and once more selects all
		cart.findViewById(R.id.iv_total).performClick();
		assertEquals("合计：0.00", total());
		cart.findViewById(R.id.iv_total).performClick();
		cart.findViewById(R.id.iv_settle_accounts).performClick();
		Intent checkout = started(cart);
		assertEquals(HealthStoreCreateOderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("955.00", checkout.getStringExtra("TOTAL_MONEY"));
		assertEquals(2, ((ArrayList<StoreCart>) checkout.getSerializableExtra("commitList")).size());

		// edit mode: quantities change on the server when it is left, never below 1
		cart.findViewById(R.id.iv_headtitleplus_title).performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_edit).getVisibility());
		waitWithClock("the quantity editors", new Callable<Boolean>() {
			public Boolean call() {
				return row(0).findViewById(R.id.ll_cart_item_edit).getVisibility() == View.VISIBLE;
			}
		});
		row(0).findViewById(R.id.ibtn_plus).performClick();
		row(1).findViewById(R.id.ibtn_minus).performClick();
		cart.findViewById(R.id.iv_headtitleplus_title).performClick();
		waitWithClock("the changed quantity", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return serverCart().getJSONObject(0).getInt("Quantity") == 3;
			}
		});
		assertEquals(1, serverCart().getJSONObject(1).getInt("Quantity"));

		// delete the selected item
		cart.findViewById(R.id.iv_headtitleplus_title).performClick();
		row(1).findViewById(R.id.iv_single_select).performClick();
		cart.findViewById(R.id.iv_delete).performClick();
		waitWithClock("the item gone", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) cart.findViewById(R.id.lv_store_card)).getCount() == 1;
			}
		});
		assertEquals(1, serverCart().length());
		assertEquals(501, serverCart().getJSONObject(0).getInt("Id"));
	}
}
