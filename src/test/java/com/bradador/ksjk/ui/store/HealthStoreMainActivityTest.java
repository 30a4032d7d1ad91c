/*
 * Drives the health store's main screen in Robolectric the way a user reaches it: from the splash
 * screen, through the home tiles, into HealthStoreMainActivity. Each test begins with
 * openFromHomeTile. It then checks the banner, the category rows and their paging, what product
 * and advert taps start, and how the order and cart buttons behave with and without a signed-in
 * customer. Sign-in state comes from signIn, so its place in a test matters: called before
 * openFromHomeTile, the badges load; called after, only the login result opens the cart.
 */
package com.bradador.ksjk.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HomeActivity;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.NewIndex;
import com.bradador.ksjk.ui.SplashActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class HealthStoreMainActivityTest extends StoreTestCase {

	/** The store as the user reaches it: the launcher, then the home tile 健康商城. */
	private HealthStoreMainActivity openFromHomeTile() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Idling three seconds moves the main looper's clock past the splash screen's delay so
		// HomeActivity gets started; the cast then expects the home screen's current activity to
		// be a NewIndex.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		NewIndex index = (NewIndex) next(splash, HomeActivity.class).getCurrentActivity();
		index.findViewById(R.id.new_index_shangcheng).performClick();
		// A second of idling lets the tile's click handling run to the point where
		// HealthStoreMainActivity has been started, before next looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(index, HealthStoreMainActivity.class);
	}

	private static String badge(HealthStoreMainActivity store, int id) {
		// Badges are compared as the text the view shows, so callers expect strings such as "0" or
		// "3", not parsed numbers.
		return ((TextView) store.findViewById(id)).getText().toString();
	}

	@Test
	public void browseBannerCategoriesAndProducts() throws Exception {
		final HealthStoreMainActivity store = openFromHomeTile();
		assertEquals("健康365商城", ((TextView) store.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		// the banner: one point per advert, the first advert's title; every 3 s the next advert and its text
		waitUntil("the banner", new Callable<Boolean>() {
			public Boolean call() {
				// Two point views mean two adverts; the later wait for the second advert, 洁牙套餐98元,
				// relies on there being a second one.
				return ((ViewGroup) store.findViewById(R.id.rg_store_main_advertisement_point)).getChildCount() == 2;
			}
		});
		assertEquals("春季体检特惠", ((TextView) store.findViewById(R.id.tv_adver_content)).getText().toString());
		// the first rows fill in with their first page of products; a sub-category row is titled with its own name
		waitWithClock("the first rows' products", shows(store, "非固定价格"));
		View list = store.findViewById(R.id.catagoried_products_list);
		assertNotNull(text(list, "体检套餐"));
		assertNotNull(text(list, "口腔护理"));
		assertNotNull(text(list, "￥299.00"));
		assertNotNull(text(list, "感冒用药"));
		// The row title 感冒用药 is already present while its product 感冒灵颗粒 is not, which is what
		// shows that products load per row and not with the titles.
		assertNull("rows further down wait until they are scrolled to", text(list, "感冒灵颗粒"));
		waitWithClock("the second advert", shows(store, "洁牙套餐98元"));
		// scrolled down, the rows now in view fill in
		View scroll = store.findViewById(R.id.sv_store_main);
		// The drag runs from y=400 to 300 and then to -600, 1000 pixels upward in all; the first
		// short move lets the ScrollView start dragging before the long one carries the lower rows
		// into view.
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, -600, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, -600, 0));
		waitWithClock("the rows scrolled to", shows(store, "感冒灵颗粒"));
		// a row's next page of products comes when it is turned to
		View row = (View) text(list, "感冒用药").getParent().getParent();
		((ViewPager) row.findViewById(R.id.viewpager)).setCurrentItem(1);
		// The row was reached by climbing two parents up from its title TextView, so this depends
		// on that nesting in the row layout; turning its ViewPager to item 1 should load page two
		// with 止咳糖浆.
		waitWithClock("the row's second page", shows(store, "止咳糖浆"));
		// With no one signed in, the cart badge stays at "0".
		assertEquals("0", badge(store, R.id.new_message_cart));

		// a product in a row opens its page
		GridView grid = (GridView) ((ViewGroup) list.findViewById(R.id.viewpager)).getChildAt(0);
		// The GridView is child 0 of the first row's ViewPager, its first page; clicking position
		// 1 with id 1 yields id extra 2, so the product id is taken from the item's data, not from
		// the position or id passed in.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(2, started(store).getIntExtra("id", 0));
		// an advert opens the product it names, once its picture is in
		final View advert = ((ViewGroup) store.findViewById(R.id.ll_store_main_advertisement)).getChildAt(0);
		waitWithClock("the advert's picture", new Callable<Boolean>() {
			public Boolean call() {
				// The advert gets a click listener only once its picture has loaded, so clicking
				// any earlier would start nothing.
				return advert.hasOnClickListeners();
			}
		});
		advert.performClick();
		// peekNextStartedActivity leaves the intent queued, so started(store) on the next line can
		// still read its id extra.
		assertEquals(PurchaseGoodsActivity.class.getName(), shadowOf(store).peekNextStartedActivity().getComponent().getClassName());
		assertEquals(3, started(store).getIntExtra("id", 0));
	}

	@Test
	public void ordersAndCartNeedASignedInCustomer() throws Exception {
		HealthStoreMainActivity store = openFromHomeTile();
		store.findViewById(R.id.fl_order_form).performClick();
		IntentForResult login = shadowOf(store).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Each button asks for login with its own request code, 5 for orders and 4 for the cart,
		// and that code later decides what opens after login.
		assertEquals(5, login.requestCode);
		store.findViewById(R.id.fl_shopping_cart).performClick();
		login = shadowOf(store).getNextStartedActivityForResult();
		assertEquals(4, login.requestCode);
		// the login screen given up: nothing opens
		shadowOf(store).clearNextStartedActivities();
		// Result code 0 is Activity.RESULT_CANCELED, so the cart must not open.
		shadowOf(store).receiveResult(login.intent, 0, null);
		assertNull(shadowOf(store).peekNextStartedActivity());
		// signed in there (result 10): the cart opens
		signIn("zhangsan", "123456");
		// The login intent here belongs to the cart request (code 4), and signIn ran first, so the
		// result opens the cart and not the order list.
		shadowOf(store).receiveResult(login.intent, 10, new Intent());
		next(store, HealthStoreCartActivity.class);
	}

	@Test
	public void signedInCustomerSeesBadgesAndGoesStraightToCartAndOrders() throws Exception {
		signIn("zhangsan", "123456");
		final HealthStoreMainActivity store = openFromHomeTile();
		// The badges load after the screen opens; waiting for the cart badge alone is taken as
		// enough for the order and pre-order badges asserted right after.
		waitUntil("the badges", new Callable<Boolean>() {
			public Boolean call() {
				return "3".equals(badge(store, R.id.new_message_cart));
			}
		});
		assertEquals("2", badge(store, R.id.new_message_order));
		assertEquals("1", badge(store, R.id.new_message_pre_order));
		store.findViewById(R.id.fl_shopping_cart).performClick();
		next(store, HealthStoreCartActivity.class);
		store.findViewById(R.id.fl_order_form).performClick();
		next(store, OrderListActivity.class);
		store.findViewById(R.id.fl_pre_order).performClick();
		// Even for a signed-in customer, the pre-order button starts no activity.
		assertNull(shadowOf(store).peekNextStartedActivity());
	}
}
