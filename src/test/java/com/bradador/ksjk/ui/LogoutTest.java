/*
 * Signs in, opens the personal tab and logs out through the exit popup. It then checks that the
 * popup closed and that AppState and CustomerState were reset. It also checks that the
 * "loginInfor" preferences are empty and that the tab shows its login view instead of the personal
 * one.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import unnamed.AppState;
import unnamed.CustomerState;

public class LogoutTest extends AppTestCase {

	@Test
	public void logOutFromThePersonalTab() throws Exception {
		// signIn runs before launch, so the personal tab opens in its signed-in state.
		signIn("zhangsan", "123456");
		HomeActivity home = launch();
		home.findViewById(R.id.user_manager).performClick();
		PersonalActivity personal = (PersonalActivity) home.getCurrentActivity();
		assertEquals(View.VISIBLE, personal.findViewById(R.id.personal).getVisibility());
		personal.findViewById(R.id.personal_exit).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_exit).performClick();
		assertFalse(popup.isShowing());
		assertFalse(AppState.isActive);
		assertEquals(0, CustomerState.customerId);
		// Every key is gone, not only the card number written at login.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("loginInfor", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(View.VISIBLE, personal.findViewById(R.id.login).getVisibility());
		assertEquals(View.GONE, personal.findViewById(R.id.personal).getVisibility());
	}
}
