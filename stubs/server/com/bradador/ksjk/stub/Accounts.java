package com.bradador.ksjk.stub;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the exam server's server URLs and sign-in: getServerUrls, PostAppCall Login and
 * CompanyAccessInfoByCustomer, appapi/login.
 * Accounts (data/accounts.json "customers" with a password) sign in with their login name, mobile or a bound
 * card number; an unregistered card signs in with errorCode 100 so that the app registers it.
 */
public final class Accounts implements StubServer.Area {

	public void register(final StubServer s) {
		s.on("/appapi/getServerUrls", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String b = s.base;
				JSONObject urls = new JSONObject().put("SERVER_EXAM", b).put("STORE_DOMAIN", b).put("STORE_SERVERS_URL", b)
						.put("url_heartsecret_self", b + "/orange/secret/index.php?typeid=19")
						.put("url_heartsecret_relation", b + "/orange/secret/index.php?typeid=20")
						.put("url_heartsecret_love", b + "/orange/secret/index.php?typeid=21")
						.put("url_heartsecret_sex", b + "/orange/secret/index.php?typeid=22")
						.put("url_heartsecret_incredible", b + "/orange/secret/index.php?typeid=24")
						.put("url_hearttest_health", b + "/Orange/homepage/index.php?typeid=23")
						.put("url_hearttest_love", b + "/orange/test/index.php?typeid=7")
						.put("url_hearttest_ability", b + "/orange/test/index.php?typeid=9")
						.put("url_hearttest_IQ", b + "/orange/test/index.php?typeid=8")
						.put("url_hearttest_EQ", b + "/orange/test/index.php?typeid=10")
						.put("url_hearttest_character", b + "/orange/test/index.php?typeid=6")
						.put("url_chronic_GXY", b + "/appinfomodule/chronic/index.php?classId=4")
						.put("url_chronic_GXZ", b + "/appinfomodule/chronic/index.php?classId=7")
						.put("url_chronic_GNS", b + "/appinfomodule/chronic/index.php?classId=8")
						.put("url_chronic_TNB", b + "/appinfomodule/chronic/index.php?classId=5")
						.put("url_aboutus", b + "/Content/www/about.html")
						.put("url_personaldoctor", b + "/Content/www/personaldoctor.html")
						.put("url_sportplan", b + "/Content/www/sportPlan.html")
						.put("url_expressdoctor", b + "/appinfomodule/expressdoctor")
						.put("url_insurance_products", b + "/catalog/GetCatogoriedProductInfo?catagoryId=16");
				return StubServer.suc(true, 0, urls);
			}
		});
		s.onCall("Login", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String user = r.json.optString("user");
				String password = r.json.optString("password");
				JSONObject card = StubServer.find(s.data("accounts").getJSONArray("cards"), "card_number", user);
				if (card != null && card.getLong("registered_to") == 0) {
					if (!card.getString("password").equals(password)) {
						return StubServer.fail(1, "账号或密码错误");
					}
					return StubServer.envelope(true, 100, "该卡尚未注册", new JSONObject());
				}
				JSONObject customer = signIn(s, user, password);
				if (customer == null) {
					return StubServer.fail(1, "账号或密码错误");
				}
				return StubServer.ok(loginData(s, customer));
			}
		});
		s.on("/appapi/login", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject customer = signIn(s, r.param("user"), r.param("pw"));
				if (customer == null) {
					return StubServer.suc(false, 99, "账号或密码错误");
				}
				return StubServer.suc(true, 0, loginData(s, customer));
			}
		});
		s.onCall("CompanyAccessInfoByCustomer", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject customer = byId(s, r.json.optLong("id"));
				if (customer == null || s.userBySession(r.param("session")) == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				return StubServer.ok(company(s, customer).getJSONObject("access"));
			}
		});
	}

	/** The account whose login name, mobile or bound card and password match, or null. */
	static JSONObject signIn(StubServer s, String user, String password) throws JSONException {
		if (user == null || user.length() == 0) {
			return null;
		}
		JSONObject accounts = s.data("accounts");
		JSONObject card = StubServer.find(accounts.getJSONArray("cards"), "card_number", user);
		JSONArray customers = accounts.getJSONArray("customers");
		for (int i = 0; i < customers.length(); i++) {
			JSONObject c = customers.getJSONObject(i);
			boolean named = user.equals(c.optString("login_name")) || user.equals(c.optString("tel"))
					|| (card != null && card.getLong("registered_to") == c.getLong("id"));
			if (named && c.has("password") && c.getString("password").equals(password)) {
				return c;
			}
		}
		return null;
	}

	/** Starts a session for the account and gives the Login reply's data (LastTimeUpd is null until the profile is first saved). */
	static JSONObject loginData(StubServer s, JSONObject c) throws JSONException {
		String session = UUID.randomUUID().toString().replace("-", "");
		s.sessions.put(session, c.getLong("id"));
		JSONObject company = company(s, c);
		return new JSONObject().put("Id", c.getLong("id")).put("CompanyId", company.getLong("id"))
				.put("CompanyCode", company.getString("code")).put("Name", c.getString("name"))
				.put("Gender", c.getInt("gender")).put("Married", c.getInt("married"))
				.put("vip_type_id", c.getInt("vip_type_id")).put("LastTimeLogin", c.optString("LastTimeLogin"))
				.put("LastTimeUpd", c.has("LastTimeUpd") ? c.get("LastTimeUpd") : JSONObject.NULL).put("DefaultPwChanged", c.optBoolean("DefaultPwChanged"))
				.put("Session", session).put("MobilePhone", c.getString("tel")).put("Email", c.getString("email"))
				.put("ServiceInfos", c.optJSONArray("ServiceInfos") == null ? new JSONArray() : c.getJSONArray("ServiceInfos"));
	}

	static JSONObject company(StubServer s, JSONObject c) throws JSONException {
		JSONObject company = StubServer.find(s.data("accounts").getJSONArray("companies"), "id", c.getLong("companyid"));
		return company != null ? company : s.data("accounts").getJSONArray("companies").getJSONObject(0);
	}

	/** A customer (account or relative) by id, or null. */
	static JSONObject byId(StubServer s, long id) throws JSONException {
		return StubServer.find(s.data("accounts").getJSONArray("customers"), "id", id);
	}
}
