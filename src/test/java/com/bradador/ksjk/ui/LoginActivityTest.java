/*
 * Exercises sign-in through the login screen against the stub server. The cases are a login from
 * the personal tab, a tile that needs a login, empty and wrong passwords, a password with special
 * characters, and a default password that forces a change. A success is confirmed by its toast.
 * Side effects are read from AppState, the "loginInfor" shared preferences, the login activity's
 * result and finishing state, and the next started activity.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.stub.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void logInFromThePersonalTab() throws Exception {
		HomeActivity home = launch();
		LoginActivity login = openLogin(home);
		logIn(login, "zhangsan", "123456");
		waitForToast("登录成功!");
		assertTrue(login.isFinishing());
		// The test expects the login screen to finish with result code 10 after a successful
		// login.
		assertEquals(10, shadowOf(login).getResultCode());
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		assertEquals("欢迎您,张三", ((TextView) personal.findViewById(R.id.username)).getText().toString());
		assertEquals(View.GONE, personal.findViewById(R.id.login).getVisibility());
		// The card number is kept in the "loginInfor" preferences; the logout test expects these
		// to be cleared.
		assertEquals("zhangsan", RuntimeEnvironment.getApplication().getSharedPreferences("loginInfor", Context.MODE_PRIVATE)
				.getString("LoginUserInfo.cardNumber", null));
	}

	@Test
	public void aLoginGatedTileAsksForTheLogin() throws Exception {
		HomeActivity home = launch();
		NewIndex index = (NewIndex) home.getCurrentActivity();
		index.findViewById(R.id.new_index_checkup_booking_btn).performClick();
		// The tile starts its screen only after a delay, so the main looper is run for one second
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		next(index, LoginActivity.class);
	}

	@Test
	public void aWrongOrMissingPasswordIsRefused() throws Exception {
		LoginActivity login = openLogin(launch());
		logIn(login, "zhangsan", "");
		// An empty password is refused on the device with a toast, before any request, so the
		// toast can be read at once without waiting.
		assertEquals("请输入用户名/注册手机号及登录密码", ShadowToast.getTextOfLatestToast());
		logIn(login, "zhangsan", "wrong");
		waitForToast("账号或密码错误，登录失败！");
		// A refused login leaves the app signed out and keeps the login screen open.
		assertFalse(AppState.isActive);
		assertFalse(login.isFinishing());
	}

	@Test
	public void aPasswordWithSignsReachesTheServerAsTyped() throws Exception {
		// The stub customer 1001 gets a password containing +, &, space and #. Each of these
		// changes meaning if it is sent unencoded in form or query data.
		StubServer.find(server.data("accounts").getJSONArray("customers"), "id", 1001).put("password", "12+34&5 #");
		logIn(openLogin(launch()), "zhangsan", "12+34&5 #");
		waitForToast("登录成功!");
	}

	@Test
	public void aDefaultPasswordLeadsToTheForcedChange() throws Exception {
		LoginActivity login = openLogin(launch());
		logIn(login, "lisi", "000000");
		RegisterActivity change = next(login, RegisterActivity.class);
		// The change screen is opened with the "function" extra set to 5; the test expects exactly
		// that value.
		assertEquals(5, change.getIntent().getIntExtra("function", 0));
	}
}
