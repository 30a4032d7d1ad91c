package com.bradador.ksjk.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the exam server's profile and relatives calls: PostAppCall Relation, DeleteRelation, GetCustomer,
 * UpdCustomer, and appapi/Country, Province, city. Profiles and relatives are the "customers" of
 * data/accounts.json (a relative has related_id = its account's id); the regions come from data/profiles.json.
 */
public final class Profiles implements StubServer.Area {

	public void register(final StubServer s) {
		s.onCall("Relation", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = user(s, r);
				if (user == null || r.json.optLong("id") != user.getLong("id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONArray list = new JSONArray();
				if (r.json.optBoolean("userself")) {
					list.put(relationItem(user));
				}
				JSONArray relatives = StubServer.where(s.data("accounts").getJSONArray("customers"), "related_id",
						user.getLong("id"));
				for (int i = 0; i < relatives.length(); i++) {
					list.put(relationItem(relatives.getJSONObject(i)));
				}
				return StubServer.ok(new JSONObject().put("relationInfo", list));
			}
		});
		s.onCall("DeleteRelation", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = user(s, r);
				if (user == null || r.json.optLong("userid") != user.getLong("id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONArray customers = s.data("accounts").getJSONArray("customers");
				for (int i = 0; i < customers.length(); i++) {
					JSONObject c = customers.getJSONObject(i);
					if (c.getLong("id") == r.json.optLong("customerid") && c.getLong("related_id") == user.getLong("id")) {
						customers.remove(i);
						return StubServer.ok(null, "删除成功");
					}
				}
				return StubServer.fail(1, "该亲友不存在");
			}
		});
		s.onCall("GetCustomer", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = user(s, r);
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject c = own(s, user, r.json.optLong("id"));
				if (c == null) {
					return StubServer.fail(1, "该亲友不存在");
				}
				JSONObject info = new JSONObject();
				for (String key : CUSTOMER_INFO) {
					info.put(key, c.get(key));
				}
				return StubServer.ok(new JSONObject().put("customerInfo", info));
			}
		});
		s.onCall("UpdCustomer", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = user(s, r);
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject in = r.json;
				long id = in.optLong("id");
				JSONObject c;
				if (id == 0 && in.optLong("related_id") == user.getLong("id")) {
					c = new JSONObject(s.data("accounts").getJSONObject("new_customer").toString());
					c.remove("ServiceInfos");
					c.put("id", s.newId()).put("related_id", user.getLong("id"));
				} else {
					c = own(s, user, id);
					if (c == null) {
						return StubServer.fail(1, "该亲友不存在");
					}
				}
				if (in.optString("name").trim().length() == 0) {
					return StubServer.fail(1, "姓名不能为空");
				}
				if (c == user && in.optString("company_code").length() > 0
						&& !in.optString("company_code").equals(c.getString("company_code"))) {
					// company verification: the member joins the company whose code he gives
					JSONObject company = StubServer.find(s.data("accounts").getJSONArray("companies"), "code",
							in.getString("company_code"));
					if (company == null) {
						return StubServer.fail(1, "企业代码不存在");
					}
					c.put("companyid", company.getLong("id")).put("company_code", company.getString("code"))
							.put("company_name", company.getString("name"));
				}
				String birthday = in.optString("birthday");
				if (birthday.matches("\\d{8}")) {
					birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
				}
				c.put("name", in.getString("name")).put("gender", in.optInt("gender")).put("married", in.optInt("married"))
						.put("email", in.optString("email")).put("birthday", birthday).put("ID_type", in.optInt("IDType"))
						.put("ID_number", in.optString("ID_number")).put("addr", in.optString("addr"))
						.put("zip_code", in.optString("zip_code"));
				if (c == user) {
					// the account's own mobile changes only through ChangeTel
					c.put("department", in.optString("department")).put("employee_num", in.optString("employee_number"));
				} else {
					c.put("tel", in.optString("tel"));
				}
				JSONObject city = StubServer.find(s.data("profiles").getJSONArray("cities"), "id", in.optLong("city_id"));
				if (city != null) {
					JSONObject province = StubServer.find(s.data("profiles").getJSONArray("provinces"), "id",
							city.getLong("province_id"));
					JSONObject country = StubServer.find(s.data("profiles").getJSONArray("countries"), "id",
							province.getLong("country_id"));
					c.put("city_id", city.getLong("id")).put("city_name", city.getString("name"))
							.put("prov_id", province.getLong("id")).put("prov_name", province.getString("name"))
							.put("country_id", country.getLong("id")).put("country_name", country.getString("name"));
				}
				String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
				c.put("LastTimeUpd", now);
				if (id == 0) {
					s.data("accounts").getJSONArray("customers").put(c);
				}
				return StubServer.ok(new JSONObject().put("customerInfo", new JSONObject().put("id", c.getLong("id"))
						.put("company_name", c.getString("company_name")).put("last_upd_time", now)));
			}
		});
		s.on("/appapi/Country", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.suc(true, 0, s.data("profiles").getJSONArray("countries"));
			}
		});
		s.on("/appapi/Province", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.suc(true, 0, StubServer.where(s.data("profiles").getJSONArray("provinces"), "country_id",
						r.longParam("countryId")));
			}
		});
		s.on("/appapi/city", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.suc(true, 0, StubServer.where(s.data("profiles").getJSONArray("cities"), "province_id",
						r.longParam("province")));
			}
		});
	}

	/** The keys of GetCustomer's customerInfo. */
	static final String[] CUSTOMER_INFO = { "id", "addr", "birthday", "company_code", "company_name", "department",
			"company_verify_status", "company_verify_name", "email", "employee_num", "ID_number", "login_name", "login_pw",
			"name", "tel", "zip_code", "country_id", "prov_id", "city_id", "country_name", "prov_name", "city_name",
			"companyid", "employee_type_id", "gender", "ID_type", "married", "report_type", "vip_type_id" };

	/** The user himself or one of his relatives by id, or null. */
	static JSONObject own(StubServer s, JSONObject user, long id) throws JSONException {
		if (id == user.getLong("id")) {
			return user;
		}
		JSONObject c = Accounts.byId(s, id);
		return c != null && c.getLong("related_id") == user.getLong("id") ? c : null;
	}

	/** The account whose session the call carries (session parameter or the JSON's sessionid), or null. */
	static JSONObject user(StubServer s, StubServer.Request r) throws JSONException {
		JSONObject user = s.userBySession(r.json.optString("sessionid", null));
		return user != null ? user : s.userBySession(r.param("session"));
	}

	/** One row of the Relation list, in the keys the app reads. */
	static JSONObject relationItem(JSONObject c) throws JSONException {
		return new JSONObject().put("id", c.getLong("id")).put("name", c.getString("name"))
				.put("gender", c.getInt("gender")).put("Email", c.optString("email")).put("married", c.getInt("married"))
				.put("tel", c.optString("tel")).put("ID_type", c.optInt("ID_type"))
				.put("ID_number", c.optString("ID_number")).put("birthday", c.optString("birthday"))
				.put("lastExamDate", c.optString("lastExamDate")).put("lastExamsetName", c.optString("lastExamsetName"));
	}
}
