/*
 * Robolectric tests for the app update check, the settings screen, and several screens built
 * directly from their own intents, all run against the test server from AppTestCase. The update
 * test starts with the server's version data unchanged. It then raises that version with
 * newestVersion, so that a fresh HomeActivity offers an update. The download is handed to the
 * installer as a VIEW intent, and its bytes are compared with what the server serves. The other
 * tests click views and read back titles, the URLs loaded into WebViews, toasts, dialogs and
 * whether screens are finishing.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.HtmlInfo;

/** The app update, settings and the screens started by their own intents. */
public class SettingsTest extends AppTestCase {

	/**
	 * Changes the "version" object inside the server's "pages" data. Only checks that run after
	 * this call see the new values, so it has to run before the activity whose start-up check
	 * should find them.
	 */
	private void newestVersion(int code, String name) throws Exception {
		server.data("pages").getJSONObject("version").put("VersionCode", code).put("VersionName", name);
	}

	@Test
	public void updateChecksSameVersionThenANewerOneDownloadedForTheInstaller() throws Exception {
		// the installed version (3.0.3, versionCode 303) is the newest: the start check says nothing,
		// the settings check says so
		Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The settings check runs after the home screen's own start check. The toast can only come
		// from the settings check, and the assertNull below shows that neither check opened a
		// dialog while the versions match.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_update).performClick();
		waitForToast("当前已是最新版本");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 304 is one above the installed versionCode 303 named above, so the next start-up check
		// finds a newer version.
		newestVersion(304, "3.0.4");
		// A new HomeActivity is built because the offer comes from its start-up check. It is final
		// so that the anonymous Callable below can read it.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AlertDialog offer = waitForDialog("软件更新");
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("发现新版本 3.0.4"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download finishes asynchronously, so the test polls for a recorded activity start.
		// peekNextStartedActivity leaves the intent queued for getNextStartedActivity below.
		waitUntil("the installer", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf((Activity) home).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf((Activity) home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data is a file URI, so its path is the downloaded file on disk.
		// Comparing its bytes with a fresh fetch of /app/ksjk.apk shows the whole body was
		// written.
		File apk = new File(Uri.parse(install.getDataString()).getPath());
		assertEquals("ksjk.apk", apk.getName());
		assertArrayEquals(PagesTest.get(server.base + "/app/ksjk.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void settingsAboutAndExit() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("设置", ((TextView) setting.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		setting.findViewById(R.id.setting_aboutus).performClick();
		// The about entry opens a HealthWebviewActivity. The fetch below confirms that the server
		// really serves a page with the expected title at the URL that was loaded.
		HealthWebviewActivity about = next(setting, HealthWebviewActivity.class);
		assertEquals("关于乐安", ((TextView) about.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		String url = shadowOf((WebView) about.findViewById(R.id.webViewFirst)).getLastLoadedUrl();
		assertEquals(AppConfig.aboutUsUrl, url);
		assertTrue(PagesTest.fetch(url).contains("<title>关于我们</title>"));

		// 退出: cancel keeps the app, confirm closes every screen
		setting.findViewById(R.id.setting_exit).performClick();
		AlertDialog exit = waitForDialog("退出程序");
		assertEquals("确定退出乐安？", shadowOf(exit).getMessage().toString());
		// Cancelling must leave both screens running. The looper is idled first, so any finish
		// posted by the click would already have happened.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The about screen is checked as well as settings, because the confirm step below is
		// expected to close both of them.
		assertTrue(!setting.isFinishing() && !about.isFinishing());
		setting.findViewById(R.id.setting_exit).performClick();
		waitForDialog("退出程序").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming finishes the about screen too, even though it was started later and is not
		// the screen holding the dialog.
		assertTrue(setting.isFinishing() && about.isFinishing());
	}

	@Test
	public void backTwiceLeavesSettings() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The title bar's back arrow is hidden here, so the hardware back key is the only way out
		// of this screen.
		assertEquals(View.GONE, setting.findViewById(R.id.headtitleplus_backimage).getVisibility());
		// The first back press only shows the toast and keeps the screen. The second press, sent
		// straight after it, finishes the screen.
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出乐安", ShadowToast.getTextOfLatestToast());
		assertTrue(!setting.isFinishing());
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void screensStartedByTheirOwnIntents() throws Exception {
		HealthyLifeActivity life = Robolectric.buildActivity(HealthyLifeActivity.class).setup().get();
		String url = shadowOf((WebView) life.findViewById(R.id.webView)).getLastLoadedUrl();
		// This screen loads a fixed path on the test server, and the fetch below checks that the
		// page title served there matches.
		assertEquals(server.base + "/secret", url);
		assertTrue(PagesTest.fetch(url).contains("<title>健康生活</title>"));

		// The int extra "product_id" (42 here) ends up in the productId query of a URL under
		// AppConfig.storeDomain, as the assertion below spells out.
		ShowVipService vip = Robolectric.buildActivity(ShowVipService.class,
				new Intent().putExtra("product_id", 42)).setup().get();
		assertEquals("会员就医协助vip", ((TextView) vip.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		assertEquals(AppConfig.storeDomain + "/product/ShowProductDetails?productId=42",
				shadowOf((WebView) vip.findViewById(R.id.webView)).getLastLoadedUrl());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The search button only shows a "not yet available" toast; no other result is checked.
		search.findViewById(R.id.search_button).performClick();
		assertEquals("亲，该功能暂未开放", ShadowToast.getTextOfLatestToast());

		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		cart.findViewById(R.id.cart_login).performClick();
		// The cart's login button must start LoginActivity from the cart.
		next(cart, LoginActivity.class);

		// These two screens are only checked for building through setup without error and without
		// finishing.
		assertTrue(Robolectric.buildActivity(RegisterBormalActivity.class).setup().get().findViewById(android.R.id.content) != null);
		assertTrue(!Robolectric.buildActivity(ModelActivity.class).setup().get().isFinishing());
	}

	@Test
	public void htmlScreensShowTheHtmlOfTheirExtra() throws Exception {
		// The HtmlInfo is passed whole as the "HtmlActivityInfo" extra. Its content reaches the
		// WebView through loadDataWithBaseURL, whose data string is compared below.
		HtmlInfo info = new HtmlInfo();
		info.content = "<p>体检前一天晚上十点后禁食。</p>";
		HtmlInfoActivity plain = Robolectric.buildActivity(HtmlInfoActivity.class,
				new Intent().putExtra("HtmlActivityInfo", info)).setup().get();
		WebView web = (WebView) plain.findViewById(R.id.webViewDetail);
		assertEquals(info.content, shadowOf(web).getLastLoadDataWithBaseURL().data);
		// The plain variant hides the whole title bar.
		assertEquals(View.GONE, plain.findViewById(R.id.headtitleplus_rootLayout).getVisibility());

		// The notheme variant shows the title bar, takes its title from the "title" extra, and
		// finishes when its back image is clicked.
		HtmlInfoActivity_notheme titled = Robolectric.buildActivity(HtmlInfoActivity_notheme.class,
				new Intent().putExtra("HtmlActivityInfo", info).putExtra("title", "体检须知")).setup().get();
		assertEquals(info.content, shadowOf((WebView) titled.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, titled.findViewById(R.id.headtitleplus_rootLayout).getVisibility());
		assertEquals("体检须知", ((TextView) titled.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		titled.findViewById(R.id.headtitleplus_backimage).performClick();
		assertTrue(titled.isFinishing());
	}
}
