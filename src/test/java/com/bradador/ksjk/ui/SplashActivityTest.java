/*
 * Tests both ends of the saved login. The first test writes a card number and password under the
 * "loginInfor" preferences. It expects the launched home screen to sign in on its own, which shows
 * up as AppState.isActive and then as the greeting on the personal tab. The second test signs in
 * and waits until the company access flags are saved. It then wipes AppState and CompanyAccess,
 * and expects SplashActivity's create alone to restore them from the preferences.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState;
import unnamed.CompanyAccess;

public class SplashActivityTest extends AppTestCase {

	@Test
	public void theAppOpensHomeAndSignsInWithTheSavedLogin() throws Exception {
		// commit writes synchronously, so both keys are stored before launch reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfor", Context.MODE_PRIVATE).edit()
				.putString("LoginUserInfo.cardNumber", "zhangsan").putString("LoginUserInfo.cardPwd", "123456").commit();
		HomeActivity home = launch();
		assertTrue(home.getCurrentActivity() instanceof NewIndex);
		// The sign-in runs in the background, so the test polls AppState.isActive before it opens
		// the user tab.
		waitUntil("the silent login", new Callable<Boolean>() {
			public Boolean call() {
				return AppState.isActive;
			}
		});
		home.findViewById(R.id.user_manager).performClick();
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		assertEquals("欢迎您,张三", ((TextView) personal.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void aSavedLoginComesBackIntoTheFieldsItWasWrittenFrom() throws Exception {
		signIn("zhangsan", "123456");
		waitUntil("the company access flags", new Callable<Boolean>() {
			public Boolean call() {
				return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfor", Context.MODE_PRIVATE)
						.contains("LoginUserInfo.CompanyAccess.city_show_allowed");
			}
		});
		// State is cleared and the flag forced false, so the values asserted below can only come
		// from the saved preferences. Only create is called, which shows that restoring happens at
		// that stage.
		AppState.reset();
		CompanyAccess.cityShowAllowed = false;
		Robolectric.buildActivity(SplashActivity.class).create();
		assertEquals(1, AppState.gender.intValue());
		assertEquals(2, AppState.married.intValue());
		assertEquals(0, AppState.vipTypeId.intValue());
		assertEquals("00000", AppState.companyCode);
		assertTrue(CompanyAccess.cityShowAllowed);
	}
}
