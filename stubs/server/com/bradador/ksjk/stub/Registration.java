package com.bradador.ksjk.stub;

import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the exam server's account calls: PostAppCall TelCheck, GetRegisterSession, ValidateSMS,
 * SaveCustomer, RegisterCardAccount, ChangePw, ChangeTel, and appapi/GetNewPasswordSMS.
 *
 * No SMS leaves the server: each one "sent" is kept in accounts.json "sms" as {tel, validType, code} (validType 1
 * register, 2 change or bind mobile, 3 register a card, 0 a new password), and the later call checks the code
 * against it. A new account is a copy of accounts.json "new_customer"; a mobile number belongs to one account at
 * a time, so registering a number that is taken moves it to the new account.
 */
public final class Registration implements StubServer.Area {

	private static final Random RANDOM = new Random();

	public void register(final StubServer s) {
		s.onCall("TelCheck", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String tel = r.json.optString("name");
				if (!isMobile(tel)) {
					return StubServer.fail(1, "手机号格式错误");
				}
				if (accountByTel(s, tel) != null) {
					return StubServer.fail(1, "该手机号已被注册");
				}
				return StubServer.ok(null);
			}
		});
		s.onCall("GetRegisterSession", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				// a signed-in user (change or bind mobile) keeps his account in the new session
				String old = r.param("session");
				Long user = old == null ? null : s.sessions.get(old);
				String session = UUID.randomUUID().toString().replace("-", "");
				s.sessions.put(session, user == null ? Long.valueOf(0) : user);
				return StubServer.ok(new JSONObject().put("session", session));
			}
		});
		s.onCall("ValidateSMS", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String tel = r.json.optString("mobilePhone");
				int validType = r.json.optInt("validType");
				if (r.param("session") == null || !s.sessions.containsKey(r.param("session"))) {
					return StubServer.fail(2, "请重新获取验证码");
				}
				if (!isMobile(tel) || validType < 1 || validType > 3) {
					return StubServer.fail(1, "手机号格式错误");
				}
				if (validType == 2) {
					JSONObject user = s.userBySession(r.param("session"));
					if (user == null) {
						return StubServer.fail(2, "用户连接失效");
					}
					JSONObject owner = accountByTel(s, tel);
					if (owner != null && owner != user) {
						return StubServer.fail(1, "该手机号已被其他账号使用");
					}
				}
				sendSms(s, tel, validType, String.valueOf(100000 + RANDOM.nextInt(900000)));
				return StubServer.ok(null, "验证码已发送至" + tel);
			}
		});
		s.onCall("SaveCustomer", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String tel = r.json.optString("tel");
				String password = r.json.optString("login_pw");
				if (!takeCode(s, tel, 1, r.json.optString("verify_code"))) {
					return StubServer.fail(3, "验证码错误或已失效");
				}
				if (password.length() == 0) {
					return StubServer.fail(1, "密码不能为空");
				}
				JSONObject account = newAccount(s, tel, password);
				return StubServer.ok(new JSONObject().put("Id", account.getLong("id")));
			}
		});
		s.onCall("RegisterCardAccount", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String tel = r.json.optString("Tel");
				String password = r.json.optString("newpassword");
				JSONObject card = StubServer.find(s.data("accounts").getJSONArray("cards"), "card_number",
						r.json.optString("userName"));
				if (card == null || card.getLong("registered_to") != 0) {
					return StubServer.fail(4, "该卡不存在或已注册");
				}
				if (!card.getString("password").equals(r.json.optString("password"))) {
					return StubServer.fail(1, "卡密码错误");
				}
				if (!takeCode(s, tel, 3, r.json.optString("verify_code"))) {
					return StubServer.fail(3, "验证码错误或已失效");
				}
				if (password.length() == 0) {
					return StubServer.fail(1, "密码不能为空");
				}
				JSONObject account = newAccount(s, tel, password);
				card.put("registered_to", account.getLong("id"));
				return StubServer.ok(new JSONObject().put("Id", account.getLong("id")));
			}
		});
		s.onCall("ChangePw", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = Profiles.user(s, r);
				if (user == null || user.getLong("id") != r.json.optLong("id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				String password = r.json.optString("pw");
				if (password.length() == 0) {
					return StubServer.fail(1, "密码不能为空");
				}
				user.put("password", password).put("login_pw", password).put("DefaultPwChanged", true);
				return StubServer.ok(null);
			}
		});
		s.onCall("ChangeTel", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = Profiles.user(s, r);
				if (user == null || user.getLong("id") != r.json.optLong("id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				String tel = r.json.optString("tel");
				JSONObject owner = accountByTel(s, tel);
				if (owner != null && owner != user) {
					return StubServer.fail(1, "该手机号已被其他账号使用");
				}
				if (!takeCode(s, tel, 2, r.json.optString("verify_code"))) {
					return StubServer.fail(3, "验证码错误或已失效");
				}
				user.put("tel", tel);
				return StubServer.ok(new JSONObject().put("tel", tel));
			}
		});
		s.on("/appapi/GetNewPasswordSMS", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String tel = r.param("tel");
				JSONObject account = isMobile(tel) ? accountByTel(s, tel) : null;
				if (account == null) {
					return StubServer.suc(false, 1, "该手机号未注册");
				}
				String password = String.valueOf(100000 + RANDOM.nextInt(900000));
				account.put("password", password).put("login_pw", password);
				sendSms(s, tel, 0, password);
				return StubServer.suc(true, 0, "");
			}
		});
	}

	static boolean isMobile(String tel) {
		return tel != null && tel.matches("1[3-9]\\d{9}");
	}

	/** The account (a customer with a password) that this mobile number signs in, or null. */
	static JSONObject accountByTel(StubServer s, String tel) throws JSONException {
		JSONArray customers = s.data("accounts").getJSONArray("customers");
		for (int i = 0; i < customers.length(); i++) {
			JSONObject c = customers.getJSONObject(i);
			if (c.has("password") && tel.equals(c.optString("tel"))) {
				return c;
			}
		}
		return null;
	}

	/** Keeps an SMS as the phone would receive it; a new one replaces the earlier one of its kind. */
	static void sendSms(StubServer s, String tel, int validType, String code) throws JSONException {
		JSONArray sms = s.data("accounts").getJSONArray("sms");
		for (int i = sms.length() - 1; i >= 0; i--) {
			JSONObject m = sms.getJSONObject(i);
			if (tel.equals(m.getString("tel")) && m.getInt("validType") == validType) {
				sms.remove(i);
			}
		}
		sms.put(new JSONObject().put("tel", tel).put("validType", validType).put("code", code));
	}

	/** True when the code is the one last sent to the number for this purpose; a code is good once. */
	static boolean takeCode(StubServer s, String tel, int validType, String code) throws JSONException {
		JSONArray sms = s.data("accounts").getJSONArray("sms");
		for (int i = 0; i < sms.length(); i++) {
			JSONObject m = sms.getJSONObject(i);
			if (tel.equals(m.getString("tel")) && m.getInt("validType") == validType && m.getString("code").equals(code)) {
				sms.remove(i);
				return true;
			}
		}
		return false;
	}

	/** A new personal account signed in by its mobile number; the number leaves any account that had it. */
	static JSONObject newAccount(StubServer s, String tel, String password) throws JSONException {
		JSONObject old = accountByTel(s, tel);
		if (old != null) {
			old.put("tel", "");
		}
		JSONObject account = new JSONObject(s.data("accounts").getJSONObject("new_customer").toString());
		account.put("id", s.newId()).put("name", tel).put("tel", tel).put("login_name", tel).put("login_pw", password)
				.put("password", password).put("DefaultPwChanged", true);
		s.data("accounts").getJSONArray("customers").put(account);
		return account;
	}
}
