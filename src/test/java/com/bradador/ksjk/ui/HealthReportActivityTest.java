/*
 * Tests the health report screen against the test server's "reports" data: opening it from the
 * home tile, downloading and opening a rated report's PDF, sending an unrated report through the
 * rating page first, and switching whose reports are listed. The shadow download manager only
 * records requests, so download does the system's part: it checks the one queued request, writes
 * the file from the server itself, and broadcasts completion, after which the screen opens the
 * file. fetch and http call the test server directly over HttpURLConnection, which is also how the
 * test does what the rating page's script would.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bradador.ksjk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.CustomerState;
import unnamed.SatisfyJsInterface;

/** The health reports from the home tile, the rating page first, the PDF, the person change. */
public class HealthReportActivityTest extends ListScreenTestCase {

	@Test
	public void tileListsReportsAndOpensTheDownloadedPdf() throws Exception {
		HealthReportActivity reports = openReports();
		assertEquals("体检报告", text(reports, R.id.headtitleplus_titleText));
		assertEquals("张三", text(reports, R.id.health_choose_examcustomers));
		ListView list = (ListView) reports.findViewById(R.id.expandable_list);
		// newest first
		assertEquals("2026-06-12", text(row(list, 2, 0), R.id.exam_date_info));
		View rated = row(list, 2, 1);
		assertEquals("示例体检中心海淀分院", text(rated, R.id.exam_center_info));
		assertEquals("年度体检套餐", text(rated, R.id.exam_set_info));

		// a rated report downloads at once; when the download is done the receiver opens it
		rated.findViewById(R.id.layout_exam_info).performClick();
		// The tap queues exactly one download, which download then completes.
		File pdf = download(reports, "R3101.pdf");
		// The screen opens the finished file with a view intent of type application/pdf that
		// points at the downloaded path.
		Intent view = shadowOf(reports).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(pdf.getPath(), view.getData().getPath());
		// ISO-8859-1 maps each byte to one character, so the check on the PDF header is exact byte
		// for byte.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

		// downloaded already: it opens at once, nothing is downloaded again
		rated.findViewById(R.id.healthmgnt_view_report).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pdf.getPath(), shadowOf(reports).getNextStartedActivity().getData().getPath());
		assertEquals(1, downloads(reports).getRequestCount());

		// no app opens PDFs: the toast says so
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		rated.findViewById(R.id.healthmgnt_view_report).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("您的手机上尚未安装打开pdf文件的软件，请先安装QQ浏览器或wps等支持pdf文件查看的软件"));
	}

	@Test
	public void unratedReportShowsTheRatingPageFirst() throws Exception {
		HealthReportActivity reports = openReports();
		row((ListView) reports.findViewById(R.id.expandable_list), 2, 0).findViewById(R.id.layout_exam_info).performClick();
		HealthWebviewActivity rating = next(reports, HealthWebviewActivity.class);
		// No download is queued before the rating is given.
		assertEquals(0, downloads(reports).getRequestCount());
		assertEquals("服务评价", text(rating, R.id.headtitleplus_titleText));
		// The rating page hides its back image.
		assertEquals(View.GONE, rating.findViewById(R.id.headtitleplus_backimage).getVisibility());
		WebView web = (WebView) rating.findViewById(R.id.webViewFirst);
		// The page the WebView loaded is fetched again here to check that its script calls the
		// DataSend bridge.
		String page = http(shadowOf(web).getLastLoadedUrl(), null);
		assertTrue(page.contains("DataSend.getSatisfyData()") && page.contains("DataSend.getSatisfyResult(1)"));

		// what the page's script does (the host WebView runs no script): ask the bridge, post the rating, report back
		SatisfyJsInterface bridge = (SatisfyJsInterface) shadowOf(web).getJavascriptInterface("DataSend");
		// The bridge returns the order to be rated as JSON: the customer id and the order id.
		JSONObject order = new JSONObject(bridge.getSatisfyData());
		assertEquals(1001, order.getLong("CustomerId"));
		assertEquals(3102, order.getInt("OrderId"));
		// The rating is posted straight to the server, as the page's script would post it.
		JSONObject saved = new JSONObject(http(server.base + "/Content/www/SaveSatisfaction", "CustomerId="
				+ order.getLong("CustomerId") + "&OrderId=" + order.getInt("OrderId") + "&Score=4&Comment=ok"));
		assertEquals(1, saved.getInt("result"));
		// Reporting success to the bridge shows a toast and closes the rating page.
		bridge.getSatisfyResult(1);
		assertTrue(ShadowToast.showedToast("提交成功"));
		assertTrue(rating.isFinishing());
		JSONArray ratings = server.data("reports").getJSONArray("ratings");
		assertEquals(1, ratings.length());
		assertEquals(4, ratings.getJSONObject(0).getInt("score"));

		// back in the list, the report downloads and opens, once
		new Instrumentation().callActivityOnPause(reports);
		new Instrumentation().callActivityOnResume(reports);
		shadowOf(reports).receiveResult(rating.getIntent(), Activity.RESULT_CANCELED, null);
		download(reports, "R3102.pdf");
		assertEquals("application/pdf", shadowOf(reports).getNextStartedActivity().getType());
		assertNull(shadowOf(reports).getNextStartedActivity());
	}

	@Test
	public void changingThePersonListsTheirReportsOrNone() throws Exception {
		HealthReportActivity reports = openReports();
		ListView list = (ListView) reports.findViewById(R.id.expandable_list);
		row(list, 2, 0);

		pickPerson(reports, 0);
		assertEquals("张小明", text(reports, R.id.health_choose_examcustomers));
		// Choosing a relative also sets CustomerState.customerId to that person.
		assertEquals(2001, CustomerState.customerId);
		assertEquals("青少年体检套餐", text(row(list, 1, 0), R.id.exam_set_info));

		// 王芳 has no report
		pickPerson(reports, 1);
		assertEquals("王芳", text(reports, R.id.health_choose_examcustomers));
		// With no report, the empty-state view shows and the list is hidden.
		waitUntil("no report", visible(reports.findViewById(R.id.no_avail_booking_ll)));
		assertEquals(View.GONE, list.getVisibility());

		// the user again (the row above the relatives): their own reports
		HealthRelationList people = choosePerson(reports);
		// The userbookInfo row, above the relatives, picks the signed-in user.
		people.findViewById(R.id.userbookInfo).performClick();
		shadowOf(reports).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
		assertEquals("张三", text(reports, R.id.health_choose_examcustomers));
		waitUntil("the list", visible(list));
		assertEquals("入职体检套餐", text(row(list, 2, 0), R.id.exam_set_info));
	}

	@Test
	public void tileAsksToSignInFirst() throws Exception {
		// Nobody is signed in, so the tile opens login first.
		NewIndex index = tapReportTile();
		final LoginActivity login = next(index, LoginActivity.class);
		logIn(login, "zhangsan", "123456");
		waitUntil("signed in", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// Only once login's result reaches the home tile does it go on to open the reports.
		shadowOf(index).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		HealthReportActivity reports = next(index, HealthReportActivity.class);
		assertEquals("张三", text(reports, R.id.health_choose_examcustomers));
		row((ListView) reports.findViewById(R.id.expandable_list), 2, 0);
	}

	private HealthReportActivity openReports() throws Exception {
		signIn("zhangsan", "123456");
		return next(tapReportTile(), HealthReportActivity.class);
	}

	private NewIndex tapReportTile() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		NewIndex index = (NewIndex) home.getCurrentActivity();
		index.findViewById(R.id.new_index_health_report_btn).performClick();
		// One second of main-looper time passes, so the work the tap delayed runs before the next
		// screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return index;
	}

	private HealthRelationList choosePerson(HealthReportActivity reports) throws Exception {
		reports.findViewById(R.id.textViewchgCustomer).performClick();
		return next(reports, HealthRelationList.class);
	}

	/** Opens the person list, taps the relative at this row and gives the answer back to the report screen. */
	private void pickPerson(HealthReportActivity reports, int relative) throws Exception {
		HealthRelationList people = choosePerson(reports);
		ListView relatives = (ListView) people.findViewById(R.id.simple_ralation_list);
		View row = row(relatives, 2, relative);
		// The position is also passed as the row id.
		relatives.performItemClick(row, relative, relative);
		assertTrue(people.isFinishing());
		// The person list's answer is delivered to the report screen the way the system would
		// return it.
		shadowOf(reports).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
	}

	private static ShadowDownloadManager downloads(Context context) {
		return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	/** Does what the system's download manager does for the one request: fetches the file, says it is done. */
	private File download(HealthReportActivity reports, String name) throws Exception {
		// Idling lets the screen's queued work put the request into the download manager.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, downloads(reports).getRequestCount());
		DownloadManager.Request request = downloads(reports).getRequest(0); // the host numbers downloads from 0
		String url = shadowOf(request).getUri().toString();
		assertEquals(server.base + "/Content/report/" + name, url);
		File file = new File(shadowOf(request).getDestination().getPath());
		assertEquals(name, file.getName());
		// The file must not exist yet, showing the screen has not written it itself.
		assertFalse(file.exists());
		OutputStream out = new FileOutputStream(file);
		out.write(fetch(url, null));
		out.close();
		// The broadcast carries download id 0, the id of the only request, so the screen's
		// receiver treats it as its download.
		reports.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		// Idling runs the receiver, which starts the view intent that callers read next.
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	private static String http(String url, String form) throws Exception {
		// The response bytes are decoded as UTF-8.
		return new String(fetch(url, form), StandardCharsets.UTF_8);
	}

	/** GET, or POST of the form when there is one. */
	private static byte[] fetch(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// With a form, output is enabled and the body is written, which makes HttpURLConnection
		// send a POST with a URL-encoded body instead of a GET.
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read blocks until it gets at least one byte or reaches the end, so the loop stops only
		// when read returns -1 at end of stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
