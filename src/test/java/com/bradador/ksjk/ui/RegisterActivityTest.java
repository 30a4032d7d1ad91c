package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppState;

/** Issue 3: register, register a card, forgot, change and forced change of the password, change of mobile. */
public class RegisterActivityTest extends AppTestCase {

	/** The "我的康岁" tab of the launcher's HomeActivity. */
	static PersonalActivity personalTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.getTabHost().setCurrentTabByTag("TAB_USERMANAGER");
		return (PersonalActivity) home.getCurrentActivity();
	}

	/** Waits for a new alert dialog whose message holds the text and gives it. */
	AlertDialog waitForAlert(final String text) throws Exception {
		waitUntil("dialog " + text, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The code the server last "sent" by SMS to the number for this purpose. */
	String smsCode(String tel, int validType) throws Exception {
		JSONArray sms = server.data("accounts").getJSONArray("sms");
		for (int i = 0; i < sms.length(); i++) {
			JSONObject m = sms.getJSONObject(i);
			if (m.getString("tel").equals(tel) && m.getInt("validType") == validType) {
				return m.getString("code");
			}
		}
		return null;
	}

	JSONObject account(String tel) throws Exception {
		JSONArray customers = server.data("accounts").getJSONArray("customers");
		for (int i = 0; i < customers.length(); i++) {
			if (customers.getJSONObject(i).has("password") && customers.getJSONObject(i).getString("tel").equals(tel)) {
				return customers.getJSONObject(i);
			}
		}
		return null;
	}

	void type(RegisterActivity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Types the number, asks for the code and waits until the server has "sent" it and the countdown runs. */
	String requestCode(RegisterActivity a, final String tel, final int validType) throws Exception {
		type(a, R.id.edit_mobile, tel);
		a.findViewById(R.id.register_verify).performClick();
		waitUntil("an SMS code", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return smsCode(tel, validType) != null;
			}
		});
		final Button verify = (Button) a.findViewById(R.id.register_verify);
		waitUntil("countdown", new Callable<Boolean>() {
			public Boolean call() {
				return !verify.isEnabled();
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", verify.getText().toString().trim());
		return smsCode(tel, validType);
	}

	@Test
	public void registerFromLoginThenSignedInAtHome() throws Exception {
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.personal_login_button).performClick();
		LoginActivity login = next(personal, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("免费注册", ((TextView) register.findViewById(R.id.headtitleplus_titleText)).getText().toString());

		String code = requestCode(register, "13900000009", 1);
		type(register, R.id.register_code, code);
		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_password_repeat, "abc123");
		register.findViewById(R.id.register).performClick();
		AlertDialog done = waitForAlert("注册成功，您注册的手机号是:13900000009");
		JSONObject account = account("13900000009");
		assertEquals("abc123", account.getString("password"));
		assertTrue(AppState.isActive);
		assertEquals(account.getLong("id"), AppState.startTime);
		assertEquals("获取验证码", ((Button) register.findViewById(R.id.register_verify)).getText().toString());

		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(register, HomeActivity.class);
		assertTrue(register.isFinishing());
		assertTrue(login.isFinishing());
	}
}
