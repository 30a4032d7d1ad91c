package com.bradador.ksjk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradador.ksjk.stub.StubServer;
import com.bradador.ksjk.ui.HomeActivity;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.PersonalActivity;
import com.bradador.ksjk.ui.SplashActivity;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.OrderDraft;

/** Base of the app's tests: the stub server runs on 127.0.0.1 and the app's addresses point at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// an earlier test's background calls finish and deliver their results before this test begins
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& (background.getActiveCount() > 0 || !background.getQueue().isEmpty());) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		server = StubServer.start(0);
		server.reset();
		AppConfig.useServer(server.base);
		// AppState as a new process has it: the flags and codes only a login sets are null
		AppState.reset();
		AppState.isPaid = AppState.defaultPwChanged = null;
		AppState.married = AppState.gender = AppState.vipTypeId = null;
		CustomerState.reset();
		OrderDraft.reset();
	}

	/** Signs in as the app's Login call does (NewPortGetPara and its login callback). */
	protected void signIn(String user, String password) throws Exception {
		NewPortGetPara login = new NewPortGetPara(RuntimeEnvironment.getApplication());
		login.setRequestCode("Login");
		login.setJsonPara(new JSONObject().put("user", user).put("password", password).put("deviceToken", "test").toString());
		login.getNewPortLoginParaCallback.onCallback(login.GetNewPortParaCallable.call());
		AppState.account = user;
		AppState.password = password;
	}

	/** Opens the login screen from the 我的康岁 tab's 登录 button. */
	protected LoginActivity openLogin(HomeActivity home) throws Exception {
		home.findViewById(R.id.user_manager).performClick();
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		personal.findViewById(R.id.personal_login_button).performClick();
		return next(personal, LoginActivity.class);
	}

	/** Types the account and password on the login screen and taps 登录. */
	protected static void logIn(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.loginaccount)).setText(account);
		((EditText) login.findViewById(R.id.loginpassword)).setText(password);
		login.findViewById(R.id.login).performClick();
	}

	/** Opens the app from the launcher as a user does; the splash screen leads to the home screen. */
	protected HomeActivity launch() throws Exception {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(splash, HomeActivity.class);
	}

	/** Runs the main looper until the condition holds (background calls go to the stub server). */
	protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits for a showing alert dialog with this title, and gives it. */
	protected AlertDialog waitForDialog(final String title) throws Exception {
		waitUntil("dialog " + title, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The text a TextView of the screen shows. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text a TextView of the row or view shows. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits for a toast with this text. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits until the activity starts another one, and creates that one as the system would. */
	protected <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
