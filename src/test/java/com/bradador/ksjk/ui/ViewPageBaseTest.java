/*
 * Tests the 我的资产 screen. ViewPageBase hosts two tab activities in its activityManager, "A" for
 * cards and "B" for services, with a ViewPager that follows the TabHost. openAssets reaches the
 * screen through the home screen's user tab and the personal screen, so every test that uses it
 * starts signed in. Tests read list rows, tap them and check the started intents for detail,
 * booking, dialer or web pages. Card binding is tested both through the card tab's dialog and
 * through LoginActivity used as a binding form, and the server's "assets" data is read afterwards
 * through owner.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.stub.StubServer;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppState;

/** My assets (cards and services), binding a card, using a service. */
public class ViewPageBaseTest extends ListScreenTestCase {

	@Test
	public void myAssetsShowCardsServicesAndDetails() throws Exception {
		// Opens the screen for the account that owns one card with several services.
		ViewPageBase assets = openAssets("zhangsan", "123456");
		assertEquals("我的资产", text(assets, R.id.headtitleplus_titleText));
		// Tab "A" is the card list. Its view is only reachable through the activity kept by the
		// host's activityManager.
		MyCardAccountActivity cardTab = (MyCardAccountActivity) assets.activityManager.getActivity("A");
		View card = row((ListView) cardTab.findViewById(R.id.my_card_account__list), 1, 0);
		assertEquals("尊享体检卡", text(card, R.id.card_info_name_item));
		assertEquals("￥1280", text(card, R.id.card_info_price_item));
		assertEquals("KSC10010001", text(card, R.id.card_info_num));
		assertEquals("2027-12-31", text(card, R.id.card_info_date));

		// the 服务 tab: the services of all my cards
		assets.tabHost.setCurrentTab(1);
		// Changing the TabHost tab must also move the pager to page 1, which keeps the two in
		// step.
		assertEquals(1, ViewPageBase.getViewPager(assets).getCurrentItem());
		MyServiceAccountActivity serviceTab = (MyServiceAccountActivity) assets.activityManager.getActivity("B");
		ListView services = (ListView) serviceTab.findViewById(R.id.my_card_account__list);
		// Row 0 is a bookable service and row 3 a used one, so the same label view shows 去预约 in
		// one case and 已使用 in the other.
		assertEquals("入职体检", text(row(services, 4, 0), R.id.service_incount__name));
		assertEquals("去预约", text(row(services, 4, 0), R.id.goto_service_detail));
		assertEquals("已使用", text(row(services, 4, 3), R.id.goto_service_detail));

		// a card's details, and the card's own services
		card.findViewById(R.id.card_info_detail).performClick();
		// The card's detail link goes to GoodsDetailActivity, with the product id carried as a
		// String extra ("31" here), as the detail helper checks.
		assertEquals("31", detail(started(cardTab)));
		card.findViewById(R.id.card_info_text_item).performClick();
		// Tapping the card's text, unlike its detail link, opens the list of that card's own
		// services.
		CardInfoListActivity cardServices = next(cardTab, CardInfoListActivity.class);
		assertEquals("资产列表", text(cardServices, R.id.card_info__name));
		assertEquals("尊享体检卡", text(cardServices, R.id.card_info__names));
		View service = row((ListView) cardServices.findViewById(R.id.my_card_account__list), 4, 1);
		assertEquals("400电话咨询", text(service, R.id.service_incount__name));
		assertEquals("KSC10010001", text(service, R.id.service_incount_num));
		service.findViewById(R.id.service_myincount_detail).performClick();
		// A service's detail link also goes to GoodsDetailActivity, but with the service's own
		// product id ("42").
		assertEquals("42", detail(started(cardServices)));

		// leaving 我的资产 ends its tabs' activities too
		new Instrumentation().callActivityOnDestroy(assets);
		// Destroying only the host is enough for both tab activities to report isDestroyed.
		assertTrue(cardTab.isDestroyed());
		assertTrue(serviceTab.isDestroyed());
	}

	@Test
	public void usingAServiceGoesWhereItsCodeSays() throws Exception {
		ViewPageBase assets = openAssets("zhangsan", "123456");
		MyServiceAccountActivity serviceTab = (MyServiceAccountActivity) assets.activityManager.getActivity("B");
		ListView services = (ListView) serviceTab.findViewById(R.id.my_card_account__list);

		// KSTJ001 → booking, with the service item as the token
		row(services, 4, 0).findViewById(R.id.service_incount_goact_ll).performClick();
		// Booking starts SlideMainActivity with checkAction 0 for a usable service. The frozen
		// service in bindingACardInTheCardTab gets 1 instead.
		Intent booking = started(serviceTab);
		assertEquals(SlideMainActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals(0, booking.getIntExtra("checkAction", -1));
		assertEquals(1, booking.getIntExtra("logininfor", -1));
		// AppState.token is static, so it is read straight after the click, before any later step
		// can overwrite it.
		assertEquals("9001", AppState.token);

		// KS400 → the dialer
		row(services, 4, 1).findViewById(R.id.service_incount_goact_ll).performClick();
		Intent dial = started(serviceTab);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// A phone service builds a tel: URI and an ACTION_VIEW intent, not an explicit component.
		assertEquals("tel:400-000-0000", dial.getDataString());

		// KSJYTD001 → the 就医直通车 page
		row(services, 4, 2).findViewById(R.id.service_incount_goact_ll).performClick();
		Intent page = started(serviceTab);
		assertEquals(HealthWebviewActivity.class.getName(), page.getComponent().getClassName());
		// The web page target gets its title and url in a Bundle under "setinfo", not as separate
		// extras.
		Bundle info = page.getBundleExtra("setinfo");
		assertEquals("就医直通车", info.getString("title"));
		assertEquals(AppConfig.expressDoctorUrl, info.getString("url"));
		// Checking the prefix shows that AppConfig.expressDoctorUrl points at the test server
		// during tests.
		assertTrue(info.getString("url").startsWith(server.base));

		// a used service can't be tapped and leads nowhere
		View used = row(services, 4, 3).findViewById(R.id.service_incount_goact_ll);
		// Both checks are needed: the row must not be clickable, and a forced click must still
		// start nothing.
		assertFalse(used.isClickable());
		used.performClick();
		assertNull(started(serviceTab));
	}

	@Test
	public void bindingACardInTheCardTab() throws Exception {
		ViewPageBase assets = openAssets("zhangsan", "123456");
		MyCardAccountActivity cardTab = (MyCardAccountActivity) assets.activityManager.getActivity("A");
		final ListView cards = (ListView) cardTab.findViewById(R.id.my_card_account__list);
		// The result is discarded; the call is made only so the card list is in place before the
		// dialog opens.
		row(cards, 1, 0);

		// Empty fields are refused locally with a toast, and the dialog stays open. It is
		// dismissed by hand so that the next bindDialog finds its own dialog.
		Dialog bind = bindDialog(cardTab, "", "");
		assertTrue(ShadowToast.showedToast("请输入卡号及卡密码"));
		assertTrue(bind.isShowing());
		bind.dismiss();

		bindDialog(cardTab, "KSC20260002", "000000");
		assertEquals("卡号或卡密码错误", waitForAlert().getMessage().toString());
		// A wrong password leaves the server card unbound, which owner reports as 0.
		assertEquals(0, owner("5002"));

		bindDialog(cardTab, "KSC20260002", "222222");
		ShadowAlertDialog done = waitForAlert();
		assertEquals("新卡KSC20260002绑定成功", done.getMessage().toString());
		// The right password moves card "5002" to owner 1001 on the server.
		assertEquals(1001, owner("5002"));
		// OK reloads both lists: the new card, and its (frozen) service
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK, the card list reloads with two rows, the new card at index 1. The service list
		// then has five rows, with the new card's service last.
		assertEquals("家庭健康服务卡", text(row(cards, 2, 1), R.id.card_info_name_item));
		MyServiceAccountActivity serviceTab = (MyServiceAccountActivity) assets.activityManager.getActivity("B");
		View frozen = row((ListView) serviceTab.findViewById(R.id.my_card_account__list), 5, 4);
		assertEquals("已冻结", text(frozen, R.id.goto_service_detail));
		frozen.findViewById(R.id.service_incount_goact_ll).performClick();
		// A frozen service still opens booking, but with checkAction 1 instead of the 0 used for a
		// usable one.
		assertEquals(1, started(serviceTab).getIntExtra("checkAction", -1));
	}

	@Test
	public void bindingACardInTheLoginScreen() throws Exception {
		ViewPageBase assets = openAssets("zhangsan", "123456");
		MyCardAccountActivity cardTab = (MyCardAccountActivity) assets.activityManager.getActivity("A");
		row((ListView) cardTab.findViewById(R.id.my_card_account__list), 1, 0).findViewById(R.id.card_info_text_item).performClick();
		CardInfoListActivity cardServices = next(cardTab, CardInfoListActivity.class);
		// From a card's service list, the link button opens LoginActivity in binding mode, which
		// changes its title and button text.
		cardServices.findViewById(R.id.go_to_link_new_card).performClick();
		LoginActivity login = next(cardServices, LoginActivity.class);
		assertEquals("新卡绑定", text(login, R.id.headtitleplus_titleText));
		assertEquals("绑 定", text(login, R.id.login));

		login.findViewById(R.id.login).performClick();
		assertTrue(ShadowToast.showedToast("请输入卡号及卡密码"));

		// The card number typed here stays in the form, so the retry below only replaces the
		// password.
		logIn(login, "KSC20260002", "000000");
		ShadowAlertDialog wrong = waitForAlert();
		assertEquals("错误提示", wrong.getTitle().toString());
		assertEquals("卡号或卡密码错误", wrong.getMessage().toString());
		// The error alert is closed before the retry so that only the success alert is left
		// showing.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		((EditText) login.findViewById(R.id.loginpassword)).setText("222222");
		login.findViewById(R.id.login).performClick();
		assertEquals("新卡绑定成功！", waitForAlert().getMessage().toString());
		assertEquals(1001, owner("5002"));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the finish posted by the OK button run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void noServicesShowsThePictureThatOpensTheStore() throws Exception {
		// This account has no services, so the service tab switches to its empty picture once
		// loading ends.
		ViewPageBase assets = openAssets("lisi", "000000");
		MyServiceAccountActivity serviceTab = (MyServiceAccountActivity) assets.activityManager.getActivity("B");
		waitUntil("the empty picture", visible(serviceTab.findViewById(R.id.no_data_booking_ll)));
		assertEquals(View.GONE, serviceTab.findViewById(R.id.have_data_booking_ll).getVisibility());
		// The empty notice starts the store's main screen.
		serviceTab.findViewById(R.id.no_data_notice).performClick();
		assertEquals(HealthStoreMainActivity.class.getName(), started(serviceTab).getComponent().getClassName());
	}

	@Test
	public void allProductsListsMyProducts() throws Exception {
		signIn("zhangsan", "123456");
		MyAllProductsListActivity products = Robolectric.buildActivity(MyAllProductsListActivity.class).setup().get();
		ListView list = (ListView) products.findViewById(R.id.my_card_account__list);
		View product = row(list, 1, 0);
		assertEquals("口腔护理套餐", text(product, R.id.service_incount__name));
		assertEquals("KSP70010001", text(product, R.id.service_incount_num));
		// A row click on the list itself, not on a button inside the row, opens the product's
		// detail.
		list.performItemClick(product, 0, 0);
		assertEquals("51", detail(started(products)));
	}

	/**
	 * Signs in, opens the home screen's "TAB_USERMANAGER" tab, and takes the personal screen as
	 * that tab's current activity. Its my-account entry then starts the ViewPageBase that is
	 * returned.
	 */
	private ViewPageBase openAssets(String user, String password) throws Exception {
		signIn(user, password);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.getTabHost().setCurrentTabByTag("TAB_USERMANAGER");
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		personal.findViewById(R.id.layoutLookMyAccount).performClick();
		return next(personal, ViewPageBase.class);
	}

	/** Opens the "绑定新卡" dialog, fills it in and submits it; gives the dialog. */
	private static Dialog bindDialog(MyCardAccountActivity cardTab, String number, String password) {
		cardTab.findViewById(R.id.go_to_link_new_card).performClick();
		// The dialog is taken as the latest one shown, so any earlier dialog must not be created
		// after the click.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nameET)).setText(number);
		((EditText) dialog.findViewById(R.id.pwdET)).setText(password);
		dialog.findViewById(R.id.submitBtn).performClick();
		// The dialog is returned so that callers can check it stays open after a refused submit.
		return dialog;
	}

	private ShadowAlertDialog waitForAlert() throws Exception {
		// The alert that was latest before the wait is remembered, so an older alert still on
		// record is never taken for the new one.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitUntil("an alert", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				// A message is also required, so callers can read getMessage from the returned
				// shadow straight away.
				return alert != null && alert != before && alert.isShowing() && shadowOf(alert).getMessage() != null;
			}
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private long owner(String card) throws Exception {
		// Finds the card whose "Id" matches in the server's "assets" cards and returns its
		// "owner". Before binding this is 0, afterwards the binding user's id.
		return StubServer.find(server.data("assets").getJSONArray("cards"), "Id", card).getLong("owner");
	}

	private static String detail(Intent intent) {
		// Fails unless the intent targets GoodsDetailActivity, then returns its "product_id"
		// String extra for comparison.
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("product_id");
	}
}
