/*
 * Drives the pharmacy screens in Robolectric against the stub store. The category list opens a
 * product list, which loads pages of ten, adds the next page through its 查看更多 footer, reloads from
 * the first page when pulled down at its top, and filters by the search bar's text. A row click
 * starts the purchase screen with the product's id. Each wait runs through waitWithClock, with a
 * condition built by products or shows.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.ui.store.StoreTestCase;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;

public class CatagoriedStoreCatagoryActivityTest extends StoreTestCase {

	/**
	 * The condition becomes true once the activity's loaded product list holds exactly count
	 * items. Waiting for 10, then 11, therefore tells a fresh first page from one with a second
	 * page added.
	 */
	private static Callable<Boolean> products(final CatagoriedStoreProductActivity list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.products.size() == count;
			}
		};
	}

	/**
	 * Sends a vertical drag at x=100: down at `from`, a move to the midpoint and one to `to`, then
	 * up, each 10 ms apart. For example, 50→450 is a 400 px pull down and 450→50 a pull up. No
	 * looper idle follows, so callers wait afterwards.
	 */
	private static void pull(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void browseACategoryPageByPageAndOpenAProduct() throws Exception {
		final CatagoriedStoreCatagoryActivity catalogue = open(CatagoriedStoreCatagoryActivity.class, new Intent()).get();
		assertEquals("掌上药房", ((TextView) catalogue.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		waitWithClock("the categories", shows(catalogue, "维生素"));
		ListView categories = (ListView) catalogue.findViewById(R.id.catagory_list);
		// The first category row opens its own product list, and the search bar stays hidden
		// there.
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		final CatagoriedStoreProductActivity list = next(catalogue, CatagoriedStoreProductActivity.class);
		assertEquals("感冒用药", ((TextView) list.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.editSearch).getVisibility());

		// a full first page of 10, then 查看更多 brings the rest and goes away
		waitWithClock("the first page", products(list, 10));
		assertTrue(shows(list, "价格:￥12.5").call());
		// Scrolling to the last position lets the footer be laid out, so that its text can be
		// found.
		list.listView.setSelection(list.listView.getCount() - 1);
		waitWithClock("the list's end", shows(list, "查看更多"));
		((View) text(list.listView, "查看更多").getParent()).performClick();
		// 11 products means a second page of one added to the first ten, after which the footer is
		// hidden.
		waitWithClock("the second page", products(list, 11));
		waitWithClock("the last product", shows(list, "小儿感冒颗粒"));
		assertFalse(text(list.listView, "查看更多").isShown());

		// pulled down at its top, the list starts again from the first page
		list.listView.setSelection(0);
		waitWithClock("the list's top", shows(list, "下拉刷新"));
		pull(list.listView, 50, 450);
		// Back at exactly 10, the reload has dropped the second page instead of appending to it.
		waitWithClock("the list reloaded", products(list, 10));
		list.listView.setSelection(list.listView.getCount() - 1);
		waitWithClock("查看更多 again", new Callable<Boolean>() {
			public Boolean call() {
				// text may find no 查看更多 view until the footer is laid out again, hence the null
				// check before isShown.
				return text(list.listView, "查看更多") != null && text(list.listView, "查看更多").isShown();
			}
		});

		// a row opens its product (the list's first row is its pull header)
		list.listView.performItemClick(list.listView.getChildAt(2), 2, 2);
		// With the pull header at position 0, position 2 is the second product, and its id goes
		// out as the "id" extra.
		assertEquals(102, started(list).getIntExtra("id", 0));
	}

	@Test
	public void searchTheWholePharmacy() throws Exception {
		CatagoriedStoreCatagoryActivity catalogue = open(CatagoriedStoreCatagoryActivity.class, new Intent()).get();
		waitWithClock("the categories", shows(catalogue, "维生素"));
		// The catalogue's search button opens the same product list with its search bar visible
		// and all products listed.
		catalogue.findViewById(R.id.headtitleplus_search).performClick();
		final CatagoriedStoreProductActivity list = next(catalogue, CatagoriedStoreProductActivity.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.editSearch).getVisibility());
		waitWithClock("the first page", products(list, 10));
		((EditText) list.findViewById(R.id.editSearch)).setText("维生素");
		waitWithClock("the found products", products(list, 2));
		waitWithClock("the found products shown", shows(list, "复合维生素B片"));
		// Position 1 is the first product found, just below the header.
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
		Intent product = started(list);
		assertEquals(PurchaseGoodsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(121, product.getIntExtra("id", 0));
	}

	@Test
	public void aSearchWithNoMatchLeavesTheListEmpty() throws Exception {
		// The search_bar extra shows the search bar when the product list is opened directly.
		final CatagoriedStoreProductActivity list = open(CatagoriedStoreProductActivity.class,
				new Intent().putExtra("search_bar", true)).get();
		waitWithClock("the first page", products(list, 10));
		EditText search = (EditText) list.findViewById(R.id.editSearch);
		search.setText("颗粒");
		waitWithClock("the found products", products(list, 4));
		search.setText("无此药品");
		waitWithClock("the list emptied", new Callable<Boolean>() {
			public Boolean call() {
				ListView rows = list.listView;
				// Only header and footer rows remain, so no product row is shown.
				return rows.getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount();
			}
		});
		// A pull up on the empty list, then a second of idle, must still leave no products.
		pull(list.listView, 450, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, list.products.size());
	}
}
