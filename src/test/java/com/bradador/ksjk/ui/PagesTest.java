/*
 * Opens the health pages behind the home screen's tiles. Each started HealthWebviewActivity must
 * get the expected title and a URL. That URL, fetched over HTTP, must serve a page with the
 * expected <title>. get and fetch read a URL completely. assertOpensPage takes the next started
 * intent off the activity's queue, so each tap is checked once before the next. The express-doctor
 * test also covers link handling, the script bridge and back navigation. The heart test stops its
 * needle at exact angles by running main-looper tasks one at a time.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppConfig;
import unnamed.SatisfyJsInterface;

/** The health pages of the home screen's tiles. */
public class PagesTest extends AppTestCase {

	/** What the server gives for this URL (the app's web views load it on a device). */
	static byte[] get(String url) throws Exception {
		// After trimming, spaces are replaced with %20, because URL does no encoding of its own.
		// Any status other than 200 fails with the URL as the message.
		HttpURLConnection c = (HttpURLConnection) new URL(url.trim().replace(" ", "%20")).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at end of stream; only the n bytes actually read are copied
		// from each 4096-byte buffer.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static String fetch(String url) throws Exception {
		// The body is decoded as UTF-8, so the Chinese <title> text compares correctly.
		return new String(get(url), StandardCharsets.UTF_8);
	}

	/** The HealthWebviewActivity started from this screen: its title and the page it asks for. */
	private void assertOpensPage(Activity from, String title, String pageTitle) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(HealthWebviewActivity.class.getName(), intent.getComponent().getClassName());
		Bundle setinfo = intent.getBundleExtra("setinfo");
		assertEquals(title, setinfo.getString("title"));
		assertTrue(fetch(setinfo.getString("url")).contains("<title>" + pageTitle + "</title>"));
	}

	private NewIndex home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return (NewIndex) home.getCurrentActivity();
	}

	/** Taps a home tile; the page opens when its click effect ends. */
	private <T extends Activity> T tap(NewIndex index, int tile, Class<T> expected) throws Exception {
		index.findViewById(tile).performClick();
		// Half a second of looper time lets the tile's click effect end and its delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return next(index, expected);
	}

	private static void touch(View v, int action) {
		// A touch at (1, 1) with down and event times 0; the looper is then run so the work the
		// touch posts happens before the next step.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void expressDoctorPageWithItsLinksAndBridge() throws Exception {
		HealthWebviewActivity web = tap(home(), R.id.new_index_express_doctor_btn, HealthWebviewActivity.class);
		assertEquals("就医通道", ((TextView) web.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webViewFirst);
		ShadowWebView shadow = shadowOf(view);
		assertEquals(AppConfig.expressDoctorUrl, shadow.getLastLoadedUrl());
		String page = fetch(shadow.getLastLoadedUrl());
		assertTrue(page.contains("<title>就医通道</title>"));

		// the page's tel: link dials; another link loads in place and counts as one step deeper
		assertTrue(page.contains("href=\"tel:400-555-0100\""));
		// The web view client is called directly, as the web view would for a link. The tel: URL
		// must become a dial (ACTION_VIEW) intent.
		shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:400-555-0100");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:400-555-0100", dial.getDataString());
		shadow.pushEntryToHistory(AppConfig.expressDoctorUrl); // the host's web view keeps no history itself
		// A link that is not tel: is loaded in the same web view instead of starting an activity.
		shadow.getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.aboutUsUrl);
		assertEquals(AppConfig.aboutUsUrl, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(AppConfig.aboutUsUrl);
		// Two pushed entries give a depth of 2, so the first back press below has a page to go
		// back to.
		assertEquals(2, HealthWebviewActivity.getHistoryDepth(web));

		// the page's script bridge
		assertTrue(page.contains("DataSend.toHealthStoreMainActivity()"));
		SatisfyJsInterface bridge = (SatisfyJsInterface) shadow.getJavascriptInterface("DataSend");
		// No customer or order is chosen here, so the bridge reports -1 for both ids.
		assertEquals("{\"CustomerId\":-1,\"OrderId\":-1}", bridge.getSatisfyData());
		bridge.toHealthStoreMainActivity();
		assertEquals(HealthStoreMainActivity.class.getName(),
				shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		// back: one page back, then the screen closes
		web.findViewById(R.id.headtitleplus_backimage).performClick();
		// The first back press goes back one page (depth 2 to 1); the second, at depth 1, finishes
		// the screen.
		assertEquals(1, HealthWebviewActivity.getHistoryDepth(web));
		web.findViewById(R.id.headtitleplus_backimage).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void chronicDiseasePages() throws Exception {
		ChronicDiseaseActivity chronic = tap(home(), R.id.new_index_illness_manage_btn, ChronicDiseaseActivity.class);
		int[] tiles = { R.id.chronicGXY, R.id.chronicGXZ, R.id.chronicGNS, R.id.chronicTNB };
		String[] titles = { "高血压", "高血脂", "高尿酸", "糖尿病" };
		for (int i = 0; i < tiles.length; i++) {
			View tile = chronic.findViewById(tiles[i]);
			// The tiles react to a touch down then up rather than to performClick, so both events
			// are sent.
			touch(tile, MotionEvent.ACTION_DOWN);
			touch(tile, MotionEvent.ACTION_UP);
			assertOpensPage(chronic, titles[i], titles[i]);
		}
	}

	@Test
	public void heartSecretPages() throws Exception {
		HeartmateActivity mate = tap(home(), R.id.new_index_exercise_plan_btn, HeartmateActivity.class);
		mate.findViewById(R.id.heart_secret).performClick();
		HeartsecretActivity secret = next(mate, HeartsecretActivity.class);
		String[] titles = { "关系的秘密", "自我的秘密", "爱的秘密", "性的秘密", "不可思议的秘密" };
		for (int i = 0; i < titles.length; i++) {
			// The five buttons are looked up by view ids 11 to 15, in the same order as the
			// titles.
			secret.findViewById(11 + i).performClick();
			assertOpensPage(secret, titles[i], titles[i]);
		}
	}

	@Test
	public void heartTestNeedlePicksTheTestByItsAngle() throws Exception {
		HeartmateActivity mate = Robolectric.buildActivity(HeartmateActivity.class).setup().get();
		mate.findViewById(R.id.heart_test).performClick();
		HearttestActivity test = next(mate, HearttestActivity.class);
		View button = test.findViewById(R.id.hearttest_select);
		// the needle turns 1 degree a step while held; these are the angles where it is released
		int[] angles = { 30, 31, 90, 91, 150, 151, 210, 211, 270, 271, 330, 331, 359, 1 };
		// Worked from the pairs: 30 gives the first test and 31 the second, and 90 still gives the
		// second while 91 gives the third. Each test therefore spans 60 degrees with its upper
		// bound included. The span from 331 wraps past 0, so 359 and 1 give the first test as
		// well.
		String[] tests = { "健康", "爱情", "爱情", "能力", "能力", "智力", "智力", "情商", "情商", "性格", "性格", "健康",
				"健康", "健康" };
		String[] pages = { "健康评估", "情感评测", "情感评测", "能力评测", "能力评测", "IQ测试", "IQ测试", "EQ测试", "EQ测试",
				"性格评测", "性格评测", "健康评估", "健康评估", "健康评估" };
		for (int i = 0; i < angles.length; i++) {
			touch(button, MotionEvent.ACTION_DOWN);
			// held until the needle points there (the host's frame clock makes time a poor measure)
			while (HearttestActivity.getRotationAngle(test) != angles[i]) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			touch(button, MotionEvent.ACTION_UP);
			assertOpensPage(test, "心测试——" + tests[i], pages[i]);
		}
		// released, the needle stays where it is
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second of idle time after the last release leaves the needle at 1 degree and starts
		// nothing further.
		assertEquals(1f, HearttestActivity.getRotationAngle(test), 0f);
		assertNull(shadowOf(test).getNextStartedActivity());
	}
}
