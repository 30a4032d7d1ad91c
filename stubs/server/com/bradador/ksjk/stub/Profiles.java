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
