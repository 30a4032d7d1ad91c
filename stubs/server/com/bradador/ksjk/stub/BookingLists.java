package com.bradador.ksjk.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the exam server's booking-list calls (PostAppCall GetExamOrders, CancelExamOrder,
 * ExamOrderChangeable) on the orders the booking calls keep in data/booking.json "orders" (see Booking).
 * GetExamOrders lists the signed-in account's orders (its own and its relatives') whose status_id lies in
 * [status, statusStage], newest first, a page at a time, with the minutes left to pay counted down from the
 * order's pay deadline. An order can be cancelled or changed while it is unpaid (2) or waits to be arranged (3)
 * and its flags allow it; cancelling sets status 1.
 */
public final class BookingLists implements StubServer.Area {

	static final String[] ROW_KEYS = { "id", "customer_id", "exam_center_id", "city_id", "city_name", "exam_set_id",
			"exam_set_name", "customer_name", "exam_center_name", "exam_center_addr", "coordinateGD", "pay_mode_name",
			"pay_mode_id", "date", "status_id", "price", "leftTime", "leftMinutes", "extraSetIds", "extraSetNames",
			"changflg", "payamount", "cancelable" };

	public void register(final StubServer s) {
		s.onCall("GetExamOrders", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null || user.getLong("id") != r.json.optLong("userId")) {
					return StubServer.fail(2, "用户连接失效");
				}
				int from = r.json.optInt("status");
				int to = r.json.optInt("statusStage");
				int pageIndex = r.json.optInt("pageIndex");
				int pageSize = r.json.optInt("pageSize", 10);
				List<JSONObject> found = new ArrayList<JSONObject>();
				JSONArray orders = StubServer.where(s.data("booking").getJSONArray("orders"), "user_id", user.getLong("id"));
				for (int i = 0; i < orders.length(); i++) {
					JSONObject o = orders.getJSONObject(i);
					if (o.getInt("status_id") >= from && o.getInt("status_id") <= to) {
						found.add(o);
					}
				}
				Collections.sort(found, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.valueOf(b.optLong("id")).compareTo(Long.valueOf(a.optLong("id")));
					}
				});
				JSONArray page = new JSONArray();
				for (int i = pageIndex * pageSize; i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
					page.put(row(found.get(i)));
				}
				return StubServer.ok(new JSONObject().put("order", page).put("from", new JSONArray()).put("to", new JSONArray()));
			}
		});
		s.onCall("CancelExamOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.json.optString("sessionid", r.param("session")));
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject order = order(s, user, r.json.optLong("orderId"), r.json.optLong("customerId"));
				if (order == null) {
					return StubServer.fail(1, "该预约不存在");
				}
				if (order.getInt("cancelable") == 0 || !open(order)) {
					return StubServer.fail(1, "该预约已安排，不能取消");
				}
				order.put("status_id", 1).put("cancelable", 0).put("changflg", 0).put("leftTime", "").put("leftMinutes", "0");
				return StubServer.ok(null, "预约已取消");
			}
		});
		s.onCall("ExamOrderChangeable", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject order = order(s, user, r.json.optLong("orderId"), r.json.optLong("customerId"));
				if (order == null) {
					return StubServer.fail(1, "该预约不存在");
				}
				if (order.getInt("changflg") == 0 || !open(order)) {
					return StubServer.ok(new JSONObject().put("isChangeable", 0), "该预约已安排，不能修改");
				}
				// what is already paid or covered goes over to the changed booking
				String tip = order.getDouble("payamount") > 0 ? "改约后，已支付的金额将用于新的预约。" : "";
				return StubServer.ok(new JSONObject().put("isChangeable", 1), tip);
			}
		});
	}

	/** The account's order with this id for this customer, or null. */
	static JSONObject order(StubServer s, JSONObject user, long orderId, long customerId) throws JSONException {
		JSONObject order = StubServer.find(s.data("booking").getJSONArray("orders"), "id", orderId);
		if (order == null || order.getLong("user_id") != user.getLong("id") || order.getLong("customer_id") != customerId) {
			return null;
		}
		return order;
	}

	/** Unpaid or waiting to be arranged: the user may still cancel or change it. */
	static boolean open(JSONObject order) throws JSONException {
		return order.getInt("status_id") == 2 || order.getInt("status_id") == 3;
	}

	/** The GetExamOrders row of an order; an unpaid order's minutes left to pay count down to 0. */
	static JSONObject row(JSONObject order) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : ROW_KEYS) {
			row.put(key, order.get(key));
		}
		if (order.getInt("status_id") == 2 && order.optString("leftTime").length() > 0) {
			try {
				long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(order.getString("leftTime")).getTime();
				long left = (deadline - System.currentTimeMillis() + 59999) / 60000;
				row.put("leftMinutes", String.valueOf(Math.max(0, left)));
			} catch (ParseException e) {
				// keep the stored minutes
			}
		}
		return row;
	}
}
