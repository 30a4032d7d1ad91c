package com.bradador.ksjk.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the exam server's customer assets: appapi/GetCustomerAssets (Type 0 the cards bound to the
 * account, Type 1 the services of those cards or, with ParentAssetId, of one card, Type 3 the products the account
 * holds) and PostAppCall BindedCardAction (binds a card to the account when its number and password match).
 * Cards (number, password, expiry, status, owner; 0 = not bound), services (under a card) and products are in
 * data/assets.json.
 */
public final class Assets implements StubServer.Area {

	static final String[] KEYS = { "Id", "CardNumber", "Name", "Price", "ExpirationDate", "Status", "ServiceCode",
			"ServiceItemId", "ActionName", "DescriptionUrl" };

	public void register(final StubServer s) {
		s.on("/appapi/GetCustomerAssets", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("Sessionid"));
				if (user == null || r.longParam("CustomerId") != user.getLong("id")) {
					return StubServer.suc(false, 2, "用户连接失效");
				}
				JSONObject assets = s.data("assets");
				JSONArray cards = StubServer.where(assets.getJSONArray("cards"), "owner", user.getLong("id"));
				String type = r.param("Type");
				JSONArray list = new JSONArray();
				if ("0".equals(type)) {
					for (int i = 0; i < cards.length(); i++) {
						list.put(row(cards.getJSONObject(i), null));
					}
				} else if ("1".equals(type)) {
					String parent = r.param("ParentAssetId");
					for (int i = 0; i < cards.length(); i++) {
						JSONObject card = cards.getJSONObject(i);
						if (parent == null || parent.equals(card.getString("Id"))) {
							JSONArray services = StubServer.where(assets.getJSONArray("services"), "card", card.getString("Id"));
							for (int j = 0; j < services.length(); j++) {
								list.put(row(services.getJSONObject(j), card));
							}
						}
					}
				} else if ("3".equals(type)) {
					JSONArray products = StubServer.where(assets.getJSONArray("products"), "owner", user.getLong("id"));
					for (int i = 0; i < products.length(); i++) {
						list.put(row(products.getJSONObject(i), null));
					}
				} else {
					return StubServer.suc(false, 1, "资产类型错误");
				}
				return StubServer.suc(true, 0, list);
			}
		});
		s.onCall("BindedCardAction", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null || r.json.optLong("customerid") != user.getLong("id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject card = StubServer.find(s.data("assets").getJSONArray("cards"), "CardNumber",
						r.json.optString("userName"));
				if (card == null || !card.getString("password").equals(r.json.optString("password"))) {
					return StubServer.fail(1, "卡号或卡密码错误");
				}
				if (card.getLong("owner") != 0) {
					return StubServer.fail(3, card.getLong("owner") == user.getLong("id") ? "该卡已绑定到您的账户" : "该卡已被其他账户绑定");
				}
				card.put("owner", user.getLong("id"));
				return StubServer.ok("绑定成功", "新卡" + card.getString("CardNumber") + "绑定成功");
			}
		});
	}

	/** A card, service or product in the reply's keys; a service shows its card's number. */
	static JSONObject row(JSONObject asset, JSONObject card) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : KEYS) {
			row.put(key, asset.has(key) ? asset.get(key) : "");
		}
		if (card != null) {
			row.put("CardNumber", card.getString("CardNumber"));
		}
		return row;
	}
}
