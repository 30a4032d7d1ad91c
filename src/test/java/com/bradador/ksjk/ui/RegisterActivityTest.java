/*
 * Exercises the modes of RegisterActivity, chosen by its function extra: register, card
 * registration, password recovery, password change, forced first-login change and mobile change.
 * Tests reach the activity through the real screens (the Personal tab, login, the profile) or
 * directly with open, fill the form and check three things: the alert shown, the stub server's
 * accounts data and AppState after a sign-in. In that data the sms list holds the codes the server
 * "sent" and the customers list holds the accounts. requestCode ties the SMS request to the verify
 * button's countdown, which later tests run down on the main looper's clock.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.stub.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** Register, register a card, forgot, change and forced change of the password, change of mobile. */
public class RegisterActivityTest extends AccountTestCase {

	/** The code the server last "sent" by SMS to the number for this purpose. */
	String smsCode(String tel, int validType) throws Exception {
		// Returns the first code whose tel and validType both match, or null while none has been
		// sent; validType tells the purposes apart, e.g. 1 for register, 2 for mobile change, 3
		// for card registration and 0 for the recovered password.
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
			// Records without a password are skipped, so only entries that can sign in match; the
			// first match wins.
			if (customers.getJSONObject(i).has("password") && customers.getJSONObject(i).getString("tel").equals(tel)) {
				return customers.getJSONObject(i);
			}
		}
		return null;
	}

	/** Types the number, asks for the code and waits until the server has "sent" it and the countdown runs. */
	String requestCode(RegisterActivity a, final String tel, final int validType) throws Exception {
		type(a, R.id.edit_mobile, tel);
		a.findViewById(R.id.register_verify).performClick();
		// Two waits in order: first the server records the code, then the button disables itself
		// as the countdown starts.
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
		// Moving the clock one second makes the button show 59 seconds left, so the countdown
		// starts at 60 and ticks each second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", verify.getText().toString().trim());
		return smsCode(tel, validType);
	}

	/** RegisterActivity as its starter opens it with this function. */
	static RegisterActivity open(int function) {
		// Builds and resumes the activity with only the function extra, without going through the
		// screen that would normally start it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("function", function);
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	@Test
	public void registerFromLoginThenSignedInAtHome() throws Exception {
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.personal_login_button).performClick();
		LoginActivity login = next(personal, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("免费注册", text(register, R.id.headtitleplus_titleText));

		String code = requestCode(register, "13900000009", 1);
		type(register, R.id.register_code, code);
		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_password_repeat, "abc123");
		register.findViewById(R.id.register).performClick();
		AlertDialog done = waitForAlert("注册成功，您注册的手机号是:13900000009");
		JSONObject account = account("13900000009");
		assertEquals("abc123", account.getString("password"));
		// Registering signs in at once: the session is active for the new account's id before the
		// dialog is closed, and the verify button shows its first text again.
		assertTrue(AppState.isActive);
		assertEquals(account.getLong("id"), AppState.customerId);
		assertEquals("获取验证码", text(register, R.id.register_verify));

		// The positive button opens HomeActivity and finishes both the register and the login
		// screen.
		press(done, DialogInterface.BUTTON_POSITIVE);
		next(register, HomeActivity.class);
		assertTrue(register.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerChecksTheMobileAndOffersLoginWithATakenOne() throws Exception {
		RegisterActivity register = open(1);
		type(register, R.id.edit_mobile, "1234");
		register.findViewById(R.id.register_verify).performClick();
		waitForAlert("请输入正确的手机号");

		type(register, R.id.edit_mobile, "13800000001");
		register.findViewById(R.id.register_verify).performClick();
		// A taken number brings up a custom dialog instead of an alert, so the wait looks for its
		// submit button; submit starts LoginActivity with function 9 and the number as cardNumber.
		waitUntil("the taken-number dialog", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.findViewById(R.id.submitBtn) != null;
			}
		});
		Dialog taken = ShadowDialog.getLatestDialog();
		assertEquals("手机号13800000001已被注册", ((TextView) taken.findViewById(R.id.title)).getText().toString());
		taken.findViewById(R.id.submitBtn).performClick();
		Intent login = shadowOf(register).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(9, login.getIntExtra("function", 0));
		assertEquals("13800000001", login.getStringExtra("cardNumber"));

		// continuing registers a new account with the number, which the old account then loses
		register = open(1);
		type(register, R.id.edit_mobile, "13800000001");
		register.findViewById(R.id.register_verify).performClick();
		waitUntil("the taken-number dialog", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.cancleBtn) != null;
			}
		});
		// Cancel goes on with registration: an alert warns that the number will stop logging in to
		// the old account, and dismissing it sends the code.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancleBtn).performClick();
		press(waitForAlert("注册成功后，手机号：13800000001将不能用于登陆原账号！"), DialogInterface.BUTTON_NEGATIVE);
		waitUntil("an SMS code", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return smsCode("13800000001", 1) != null;
			}
		});
		type(register, R.id.register_code, smsCode("13800000001", 1));
		type(register, R.id.register_password, "new111");
		type(register, R.id.register_password_repeat, "new111");
		register.findViewById(R.id.register).performClick();
		waitForAlert("注册成功，您注册的手机号是:13800000001");
		// The number now belongs to a new id, so the old password fails with it, while the old
		// account still signs in by its user name.
		assertTrue(account("13800000001").getLong("id") != 1001);
		signIn("13800000001", "123456");
		assertFalse(AppState.isActive);
		signIn("zhangsan", "123456");
		assertTrue(AppState.isActive);
	}

	@Test
	public void registerFormChecks() throws Exception {
		RegisterActivity register = open(1);
		CheckBox agreement = (CheckBox) register.findViewById(R.id.register_checkBox);
		// Unticking the agreement disables both the code and the register button; ticking it again
		// enables them.
		agreement.performClick();
		assertFalse(register.findViewById(R.id.register_verify).isEnabled());
		assertFalse(register.findViewById(R.id.register).isEnabled());
		agreement.performClick();
		assertTrue(register.findViewById(R.id.register_verify).isEnabled());
		assertTrue(register.findViewById(R.id.register).isEnabled());

		register.findViewById(R.id.register_agreement).performClick();
		Intent page = shadowOf(register).getNextStartedActivity();
		assertEquals(HealthWebviewActivity.class.getName(), page.getComponent().getClassName());
		// The agreement link opens the privacy page at the stub server's base address, passed as
		// url inside the setinfo bundle.
		assertEquals(server.base + "/Content/www/privacy.html", page.getBundleExtra("setinfo").getString("url"));

		// differing passwords stop at the repeat field; nothing is sent
		type(register, R.id.edit_mobile, "13900000009");
		type(register, R.id.register_code, "123456");
		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_password_repeat, "abc124");
		// The mismatch is flagged on the repeat field and the button stays enabled, so no request
		// was made.
		register.findViewById(R.id.register).performClick();
		assertEquals("请输入相同的密码", ((TextView) register.findViewById(R.id.register_password_repeat)).getError().toString());
		assertTrue(register.findViewById(R.id.register).isEnabled());

		// a wrong SMS code: the server refuses, the dialog says why and the button works again
		String code = requestCode(register, "13900000009", 1);
		// A code different from the one sent is typed: 222222 if the server sent 111111, otherwise
		// 111111, so the server refuses it.
		type(register, R.id.register_code, code.equals("111111") ? "222222" : "111111");
		type(register, R.id.register_password_repeat, "abc123");
		register.findViewById(R.id.register).performClick();
		AlertDialog refused = waitForAlert("验证码错误或已失效");
		assertEquals("注册错误", shadowOf(refused).getTitle().toString());
		assertNull(account("13900000009"));
		press(refused, DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.findViewById(R.id.register).isEnabled());

		// the countdown ends after 60 s and the code may be asked for again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", text(register, R.id.register_verify));
		assertTrue(register.findViewById(R.id.register_verify).isEnabled());
		assertTrue(register.findViewById(R.id.register_checkBox).isEnabled());
	}

	@Test
	public void registerANewCardAfterItsFirstLogin() throws Exception {
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.personal_login_button).performClick();
		LoginActivity login = next(personal, LoginActivity.class);
		// A card not yet registered logs in and is passed on to card registration, which shows the
		// card number.
		logIn(login, "KS20260001", "888888");
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("新卡注册", text(register, R.id.headtitleplus_titleText));
		assertEquals("KS20260001", ((TextView) register.findViewById(R.id.register_my_car_regist_number)).getText().toString());

		String code = requestCode(register, "13900000066", 3);
		type(register, R.id.register_code, code);
		type(register, R.id.register_password, "card66");
		type(register, R.id.register_password_repeat, "card66");
		register.findViewById(R.id.register).performClick();
		press(waitForAlert("注册成功，您注册的手机号是:13900000066"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		long id = account("13900000066").getLong("id");
		assertEquals(id, AppState.customerId);
		// The card record now points at the new account, so signing in with the card number and
		// the new password gives that same id.
		assertEquals(id, StubServer.find(server.data("accounts").getJSONArray("cards"), "card_number", "KS20260001")
				.getLong("registered_to"));
		signIn("KS20260001", "card66");
		assertEquals(id, AppState.customerId);
	}

	@Test
	public void forgotPasswordSendsANewOneBySms() throws Exception {
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.personal_login_button).performClick();
		LoginActivity login = next(personal, LoginActivity.class);
		login.findViewById(R.id.find_password).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("取回密码", text(register, R.id.headtitleplus_titleText));

		// The number is first checked locally with a toast, then the server rejects one that is
		// not registered.
		type(register, R.id.edit_mobile, "1380000");
		register.findViewById(R.id.register).performClick();
		assertTrue(ShadowToast.showedToast("手机号格式错误"));

		type(register, R.id.edit_mobile, "13900000000");
		register.findViewById(R.id.register).performClick();
		waitForAlert("该手机号未注册");

		type(register, R.id.edit_mobile, "13800000001");
		register.findViewById(R.id.register).performClick();
		press(waitForAlert("系统将发送一条密码取回短信到您手机，请注意查收"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		// The recovered password is the code stored under validType 0, and the old password stops
		// working.
		signIn("zhangsan", "123456");
		assertFalse(AppState.isActive);
		signIn("zhangsan", smsCode("13800000001", 0));
		assertTrue(AppState.isActive);
	}

	@Test
	public void changePasswordFromPersonalAndLoginWithIt() throws Exception {
		signIn("zhangsan", "123456");
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.layoutChangePassword).performClick();
		RegisterActivity register = next(personal, RegisterActivity.class);
		assertEquals("修改密码", text(register, R.id.headtitleplus_titleText));
		type(register, R.id.register_password, "zs7890");
		type(register, R.id.register_password_repeat, "zs7890");
		register.findViewById(R.id.register).performClick();
		press(waitForAlert("密码修改成功,请牢记您的新密码"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		// A changed password is also written to the stored login preferences.
		assertEquals("zs7890", register.getSharedPreferences("loginInfor", 0).getString("LoginUserInfo.cardPwd", ""));
		signIn("zhangsan", "123456");
		assertFalse(AppState.isActive);
		signIn("zhangsan", "zs7890");
		assertTrue(AppState.isActive);
	}

	@Test
	public void changePasswordFailureShowsTheServersReason() throws Exception {
		signIn("zhangsan", "123456");
		RegisterActivity register = open(2);
		type(register, R.id.register_password, "zs7890");
		type(register, R.id.register_password_repeat, "zs789");
		register.findViewById(R.id.register).performClick();
		assertEquals("请输入相同的密码", ((TextView) register.findViewById(R.id.register_password_repeat)).getError().toString());

		// An invalid session id makes the server refuse the change; the alert gives its reason
		// with no success wording, and the stored password is unchanged.
		AppState.sessionId = "expired";
		type(register, R.id.register_password_repeat, "zs7890");
		register.findViewById(R.id.register).performClick();
		AlertDialog failed = waitForAlert("用户连接失效");
		assertFalse(String.valueOf(shadowOf(failed).getMessage()).contains("成功"));
		assertEquals("123456", customer(1001).getString("password"));
	}

	@Test
	public void firstLoginForcesAPasswordChange() throws Exception {
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.personal_login_button).performClick();
		LoginActivity login = next(personal, LoginActivity.class);
		// lisi still has the default password, so logging in leads to the forced change, whose
		// back arrow is hidden.
		logIn(login, "lisi", "000000");
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("首次登陆修改密码", text(register, R.id.headtitleplus_titleText));
		assertEquals(View.GONE, register.findViewById(R.id.headtitleplus_backimage).getVisibility());

		type(register, R.id.register_password, "ls2468");
		type(register, R.id.register_password_repeat, "ls2468");
		register.findViewById(R.id.register).performClick();
		press(waitForAlert("密码修改成功,请使用新密码重新登陆"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		assertTrue(customer(1002).getBoolean("DefaultPwChanged"));
		signIn("lisi", "ls2468");
		assertTrue(AppState.isActive);
	}

	@Test
	public void forcedChangeExitsOnlyOnASecondBack() throws Exception {
		signIn("lisi", "000000");
		RegisterActivity register = open(5);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back is consumed with a warning toast and keeps the session; the second signs
		// out and finishes.
		assertTrue(register.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(ShadowToast.showedToast("首次登陆必须修改缺省密码，再按一次可强制退出"));
		assertFalse(register.isFinishing());
		assertTrue(AppState.isActive);
		register.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(AppState.isActive);
		assertTrue(register.isFinishing());
	}

	@Test
	public void changeMobileFromProfileAndLoginWithIt() throws Exception {
		signIn("zhangsan", "123456");
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.layoutPersonalInfo).performClick();
		RelationListActivity relations = next(personal, RelationListActivity.class);
		relations.findViewById(R.id.userbookInfo).performClick();
		final PersonalInfoActivity info = next(relations, PersonalInfoActivity.class);
		final TextView link = (TextView) info.findViewById(R.id.textViewChangeMobile);
		waitUntil("the profile", new Callable<Boolean>() {
			public Boolean call() {
				// The click waits until the link shows the change label, the state for an account
				// that has a mobile number; the bind test shows the other label for an empty one.
				return "更换".equals(link.getText().toString());
			}
		});
		link.performClick();
		RegisterActivity register = next(info, RegisterActivity.class);
		assertEquals("更换手机号", text(register, R.id.headtitleplus_titleText));

		// Mobile change uses validType 2 and needs no password fields.
		String code = requestCode(register, "13900000077", 2);
		type(register, R.id.register_code, code);
		register.findViewById(R.id.register).performClick();
		press(waitForAlert("手机号更改成功,您可以使用新的手机号登录"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		assertEquals("13900000077", customer(1001).getString("tel"));
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Robolectric does not hand the result back by itself, so it is delivered to the profile
		// here, after which its mobile field shows the new number.
		shadowOf(info).receiveResult(register.getIntent(), Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertEquals("13900000077", ((TextView) info.findViewById(R.id.editTextMobile)).getText().toString());
		signIn("13900000077", "123456");
		assertEquals(1001, AppState.customerId);
	}
}
