package com.bradador.ksjk.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the exam server's checkup payment calls: PostAppCall BeginPayMobile makes a payment (order
 * number, subject, body, price, notify address) for the account's unpaid online orders and keeps it in
 * data/payment.json "payments"; appapi/CUnionPayPay gives the UnionPay transaction number and
 * appapi/WeixinAppPrepay the WeChat prepay order of a payment whose orders are all still unpaid. No gateway is
 * asked and nothing is paid here: the orders stay unpaid until a payment gateway would report them paid.
 */
public final class Payment implements StubServer.Area {

	static final String WEIXIN_APP_ID = "wx0000000000stub";
	static final String WEIXIN_PARTNER_ID = "1900000109";

	public void register(final StubServer s) {
		s.onCall("BeginPayMobile", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.json.optString("sessionId", r.param("session")));
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONArray orders = new JSONArray();
				JSONArray ids = new JSONArray();
				StringBuilder subject = new StringBuilder();
				StringBuilder body = new StringBuilder();
				double price = 0;
				for (String id : r.json.optString("exam_order_ids").split(",")) {
					JSONObject order = id.trim().length() == 0 ? null
							: StubServer.find(s.data("booking").getJSONArray("orders"), "id", id.trim());
					if (order == null || order.getLong("user_id") != user.getLong("id") || !payable(order)) {
						return StubServer.fail(1, "预约不存在或无需付款");
					}
					orders.put(order);
					ids.put(order.getLong("id"));
					price += due(order);
					subject.append(subject.length() == 0 ? "" : "、").append(order.getString("exam_set_name"));
					body.append(body.length() == 0 ? "" : "<br/>").append(order.getString("customer_name")).append("：")
							.append(order.getString("exam_set_name")).append("，").append(order.getString("exam_center_name"))
							.append("，").append(order.getString("date").substring(0, 10));
				}
				String orderNo = "KS" + s.newId();
				JSONObject payInfo = new JSONObject().put("order_no", orderNo).put("subject", "体检预约：" + subject)
						.put("body", body.toString()).put("price", Math.round(price * 100) / 100.0)
						.put("notify_url", s.base + "/appapi/NotifyMobile");
				s.data("payment").getJSONArray("payments").put(new JSONObject(payInfo.toString())
						.put("user_id", user.getLong("id")).put("exam_order_ids", ids));
				return StubServer.ok(new JSONObject().put("payInfo", payInfo));
			}
		});
		s.on("/appapi/CUnionPayPay", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject payment = openPayment(s, r.param("order_no"));
				if (payment == null) {
					return StubServer.suc(false, 1, "");
				}
				if (!payment.has("tn")) {
					payment.put("tn", String.format("%021d", s.newId()));
				}
				return StubServer.suc(true, 0, payment.getString("tn"));
			}
		});
		s.on("/appapi/WeixinAppPrepay", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject payment = openPayment(s, r.param("order_no"));
				if (payment == null) {
					return StubServer.suc(false, 1, "订单不存在或已失效");
				}
				if (!payment.has("prepayid")) {
					payment.put("prepayid", "wx" + s.newId());
				}
				String nonce = Long.toHexString(s.newId() * 2654435761L);
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				JSONObject req = new JSONObject().put("appid", WEIXIN_APP_ID).put("partnerid", WEIXIN_PARTNER_ID)
						.put("prepayid", payment.getString("prepayid")).put("noncestr", nonce).put("timestamp", timestamp)
						.put("package", "Sign=WXPay");
				String signed = "appid=" + WEIXIN_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
						+ WEIXIN_PARTNER_ID + "&prepayid=" + payment.getString("prepayid") + "&timestamp=" + timestamp;
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				req.put("sign", String.format("%032X", new BigInteger(1, md5.digest(signed.getBytes(StandardCharsets.UTF_8)))));
				return StubServer.suc(true, 0, req);
			}
		});
	}

	/** Unpaid, paid online, with something left to pay. */
	static boolean payable(JSONObject order) throws JSONException {
		return order.getInt("status_id") == 2 && order.getInt("pay_mode_id") == 2 && due(order) > 0.005;
	}

	static double due(JSONObject order) throws JSONException {
		return order.getDouble("price") - order.getDouble("payamount");
	}

	/** The payment with this order number while all its orders can still be paid, or null. */
	static JSONObject openPayment(StubServer s, String orderNo) throws JSONException {
		JSONObject payment = StubServer.find(s.data("payment").getJSONArray("payments"), "order_no", orderNo);
		if (payment == null) {
			return null;
		}
		JSONArray ids = payment.getJSONArray("exam_order_ids");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject order = StubServer.find(s.data("booking").getJSONArray("orders"), "id", ids.getLong(i));
			if (order == null || !payable(order)) {
				return null;
			}
		}
		return payment;
	}
}
