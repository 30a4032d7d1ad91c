/*
 * Exercises the feedback features against the test server's "feedback" data: filing a complaint,
 * following up a thread with replies, leaving a message outside service hours, the hotline during
 * hours, shake-to-feedback through LocalService, and result routing in TaskRunner. Most tests
 * begin with openComplain, which signs in and goes from home to the personal tab to the complaint
 * screen. orders() reads the server's stored feedback, so a test can see exactly what a submit
 * saved. The data starts with two orders, so a new submit lands at index 2 and a refused one
 * leaves the length at 2. staffed rewrites the working-time record, so it must run before the
 * screen that reads it is opened.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.service.LocalService;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.OrderFormState;
import unnamed.TaskRunner;

/** Give feedback, follow it up, shake to give feedback. */
public class FeedbackTest extends AppTestCase {

	/** Signs in and opens 投诉 from the 我的 tab of the home screen. */
	private ComplainActivity openComplain() throws Exception {
		signIn("zhangsan", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.user_manager).performClick();
		// HomeActivity hosts its tabs as activities; after the tap its current activity is the
		// personal screen, which the test casts directly.
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		personal.findViewById(R.id.layoutcomplain).performClick();
		return next(personal, ComplainActivity.class);
	}

	private JSONArray orders() throws Exception {
		// The array is read again on each call, so it includes orders added since the last read.
		return server.data("feedback").getJSONArray("orders");
	}

	@Test
	public void giveFeedback() throws Exception {
		ComplainActivity complain = openComplain();
		EditText phone = (EditText) complain.findViewById(R.id.complain_phone);
		TextView submit = (TextView) complain.findViewById(R.id.feedsubmit);
		// The contact field starts filled with the signed-in user's number.
		assertEquals("13800000001", phone.getText().toString());

		// Choosing the complaint template sets the submit button's label.
		complain.findViewById(R.id.complain_tousu).performClick();
		assertEquals("投诉", submit.getText().toString());
		// The content is empty, so the submit is refused on the device with a toast and nothing
		// reaches the server.
		submit.performClick();
		assertEquals("请输入要说的内容，至少两个字!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, orders().length());

		((EditText) complain.findViewById(R.id.complain_content)).setText("预约页面加载太慢");
		phone.setText("13900000009");
		submit.performClick();
		waitForToast("恭喜您，反馈提交成功！");
		// The new order is the third entry. It carries the signed-in customer's id, the edited
		// contact rather than the prefilled one, and the typed text as its first record; after
		// success the content box is emptied.
		JSONObject saved = orders().getJSONObject(2);
		assertEquals(1001, saved.getLong("CustomerId"));
		assertEquals("投诉", saved.getString("TemplateName"));
		assertEquals("13900000009", saved.getString("Contact"));
		assertEquals("预约页面加载太慢", saved.getJSONArray("Records").getJSONObject(0).getString("text"));
		assertEquals("", ((EditText) complain.findViewById(R.id.complain_content)).getText().toString());
	}

	@Test
	public void followUpMyFeedbackAndReply() throws Exception {
		ComplainActivity complain = openComplain();
		// The title bar's right-hand text opens the list of the user's own feedback threads.
		complain.findViewById(R.id.headtitleplus_right_titleText).performClick();
		FeedBackDetailActivity list = next(complain, FeedBackDetailActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		// The row is built straight from the adapter, so the check does not depend on layout
		// having run.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("希望体检报告能按项目分类显示。", ((TextView) row.findViewById(R.id.feedContent)).getText().toString());
		assertEquals("客服小李", ((TextView) row.findViewById(R.id.repliedName)).getText().toString());

		rows.performItemClick(row, 0, 0);
		FeedBackChildDetailActivity detail = next(list, FeedBackChildDetailActivity.class);
		final ListView records = (ListView) detail.findViewById(R.id.listview);
		// The thread holds two records, labelled by sender: the user's first, then the staff
		// reply.
		assertEquals(2, records.getAdapter().getCount());
		assertEquals("我:", sender(records, 0));
		assertEquals("客服小李:", sender(records, 1));

		// an empty reply: the server refuses it and the app shows why
		detail.findViewById(R.id.btn_reply).performClick();
		EditText reply = (EditText) detail.findViewById(R.id.reply_edit);
		assertEquals(View.VISIBLE, reply.getVisibility());
		detail.findViewById(R.id.reply_submit).performClick();
		// The refusal comes from the server, so the dialog appears only after a round trip and has
		// to be waited for.
		waitUntil("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals("回复内容不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		reply.setText("好的，期待新版本");
		detail.findViewById(R.id.reply_submit).performClick();
		waitForToast("提交成功");
		// A successful reply is added at the end of the thread, the reply box hides again, and the
		// server stores the text as the thread's third record together with a relatedRecordId.
		assertEquals(3, records.getAdapter().getCount());
		assertEquals("我:", sender(records, 2));
		assertEquals(View.GONE, reply.getVisibility());
		JSONObject added = orders().getJSONObject(0).getJSONArray("Records").getJSONObject(2);
		assertEquals("好的，期待新版本", added.getString("text"));
		assertEquals(7001, added.getLong("relatedRecordId"));
	}

	private static SensorEvent reading(Sensor sensor, float x, float y, float z) {
		// Every reading gets the same timestamp; readings are spaced by real sleeps in the test
		// instead.
		return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).setTimestamp(1).build();
	}

	private static String sender(ListView list, int position) {
		// The row is built through the adapter and its sender label is read.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.sender)).getText().toString();
	}

	@Test
	public void shakeOpensFeedbackWhileLoggedIn() throws Exception {
		OrderFormState.shakeEnabled = true; // as the splash screen leaves it by default
		ComplainActivity complain = openComplain();
		ToggleButton toggle = (ToggleButton) complain.findViewById(R.id.isShakeforfeed);
		// The toggle's state is stored in the "loginInfor" preferences under isShakedforFeed. Each
		// read passes the opposite of the expected value as the default, so an assert fails if the
		// key was never written.
		SharedPreferences prefs = complain.getSharedPreferences("loginInfor", Context.MODE_PRIVATE);
		assertTrue(toggle.isChecked());
		// Turning the toggle off starts no service; turning it back on starts LocalService by its
		// action.
		toggle.performClick();
		assertFalse(prefs.getBoolean("isShakedforFeed", true));
		assertNull(shadowOf(complain).getNextStartedService());
		toggle.performClick();
		assertTrue(prefs.getBoolean("isShakedforFeed", false));
		Intent start = shadowOf(complain).getNextStartedService();
		assertEquals("com.bradador.ksjk.service.LocalService", start.getAction());

		Context app = RuntimeEnvironment.getApplication();
		// The accelerometer has to be added to the shadow sensor manager before create runs,
		// because the service registers its single listener during create, as the count of 1
		// shows.
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ServiceController<LocalService> controller = Robolectric.buildService(LocalService.class, start).create();
		LocalService service = controller.get();
		assertEquals(1, sensors.getListeners().size());
		// Creating the service also registers a receiver for the close-system-dialogs broadcast,
		// which the home-key step below relies on.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));

		// a gentle move is no shake
		sensors.sendSensorEventToListeners(reading(accelerometer, 3f, 2f, 9.8f));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Thread.sleep(510); // the listener takes one reading per 500 ms
		// The stronger reading opens the complaint screen through an implicit action, which the
		// package manager resolves to ComplainActivity.
		sensors.sendSensorEventToListeners(reading(accelerometer, 14f, 12f, 9.8f));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.bradador.ksjk.ui.ComplainActivity", opened.getAction());
		assertEquals(ComplainActivity.class.getName(),
				app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
		// One shake has opened one screen, so the count is 1.
		assertEquals(1, LocalService.getSensitivity(service));

		// with the app out of sight, its service running alone, a shake opens nothing
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		Thread.sleep(510);
		sensors.sendSensorEventToListeners(reading(accelerometer, 14f, 12f, 9.8f));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// pressing home resets the count of shake-opened screens
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// The broadcast reaches its receiver through the main looper, so idling runs the receiver
		// before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, LocalService.getSensitivity(service));

		// the stopped service listens no more
		controller.destroy();
		assertEquals(0, sensors.getListeners().size());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
	}

	/** Customer service hours: always (true) or never (false). */
	private void staffed(boolean always) throws Exception {
		JSONObject hours = server.data("feedback").getJSONObject("workingTime");
		// Seven day numbers mean every day and an empty array means none. The hours span the whole
		// day, so only the days decide whether staff are on duty.
		hours.put("days", always ? new JSONArray("[1,2,3,4,5,6,7]") : new JSONArray()).put("start", "00:00").put("end", "24:00");
	}

	@Test
	public void serviceRowInWorkingTimeOffersTheHotline() throws Exception {
		staffed(true);
		ComplainActivity complain = openComplain();
		complain.findViewById(R.id.serverphone).performClick();
		waitUntil("the hotline dialog", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && "客服热线".equals(shadowOf(d).getTitle().toString());
			}
		});
		AlertDialog hotline = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(hotline).getMessage().toString().startsWith("400-555-0100"));
		// The positive button starts a dial; idling lets the click's handling finish before the
		// start is read.
		hotline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(complain).getNextStartedActivity();
		// The app opens the dialer with the number filled in and does not place the call itself.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-555-0100", dial.getDataString());
	}

	@Test
	public void overlappingRequestsReachTheirOwnHandlers() throws Exception {
		ComplainActivity complain = openComplain();
		// Arrays let the anonymous handlers write results back, since they may only capture
		// effectively final locals; each handler writes only its own slot.
		final JSONObject[] replies = new JSONObject[2];
		final int[] done = { 0 };
		// Two requests are started back to back before either completes. Each callable returns its
		// own index n, so the asserts show that each result reached the handler of its own
		// request.
		for (int i = 0; i < 2; i++) {
			final int n = i;
			TaskRunner.runWithHandler(complain, new Callable<JSONObject>() {
				public JSONObject call() throws Exception {
					return new JSONObject().put("n", n);
				}
			}, new Callback<JSONObject>() {
				public void onCallback(JSONObject data) {
					// The callback runs for each finished request, and the wait below ends once it
					// has run twice.
					done[0]++;
				}
			}, new IGetNewPortParaHandler() {
				public void taskSuccessful_newport(JSONObject result) {
					replies[n] = result;
				}

				public void taskFailed_newport() {
				}
			});
		}
		waitUntil("both replies", new Callable<Boolean>() {
			public Boolean call() {
				return done[0] == 2;
			}
		});
		assertEquals(0, replies[0].getInt("n"));
		assertEquals(1, replies[1].getInt("n"));
	}

	@Test
	public void contactTabOutOfHoursLeavesAMessageAfterLogin() throws Exception {
		staffed(false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_tab_contact).performClick();
		// The user is not signed in, so the contact tab asks for login before opening the message
		// screen.
		LoginActivity login = next(home, LoginActivity.class);
		logIn(login, "zhangsan", "123456");
		ServicePhoActivity leave = next(login, ServicePhoActivity.class);
		// Signing in also starts LocalService, by its action.
		assertEquals("com.bradador.ksjk.service.LocalService", shadowOf(login).getNextStartedService().getAction());
		assertTrue(((TextView) leave.findViewById(R.id.hintforlefmsg)).getText().toString().startsWith("客服工作时间"));
		EditText phone = (EditText) leave.findViewById(R.id.phone);
		assertEquals("13800000001", phone.getText().toString());

		leave.findViewById(R.id.go_to_leftMsg).performClick();
		assertEquals("您尚未输入任何留言", ShadowToast.getTextOfLatestToast());
		((EditText) leave.findViewById(R.id.leftMsgContent)).setText("想咨询体检套餐的区别");
		// With content present, emptying the phone triggers the second check; both refusals are
		// local, so the server still holds two orders.
		phone.setText("");
		leave.findViewById(R.id.go_to_leftMsg).performClick();
		assertEquals("为便于与您联系请输入您的手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(2, orders().length());

		phone.setText("13698765432");
		leave.findViewById(R.id.go_to_leftMsg).performClick();
		waitForToast("恭喜您，留言提交成功！");
		// On success the message screen closes and the server stores the message with the template
		// id and name below.
		assertTrue(leave.isFinishing());
		JSONObject saved = orders().getJSONObject(2);
		assertEquals(-6, saved.getInt("TemplateId"));
		assertEquals("留言", saved.getString("TemplateName"));
		assertEquals("13698765432", saved.getString("Contact"));
		assertEquals("想咨询体检套餐的区别", saved.getJSONArray("Records").getJSONObject(0).getString("text"));
	}
}
