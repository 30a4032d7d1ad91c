package com.bradador.ksjk.stub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the exam server's feedback service (appapi SaveFeedback, GetFeedbackOrders, GetFeedback,
 * AddFeedbackRecord) and for PostAppCall GetWorkingTime. Feedback orders (data/feedback.json "orders") keep their
 * records; the customer service hours ("workingTime") say whether the hotline is staffed now.
 */
public final class Feedback implements StubServer.Area {

	public void register(final StubServer s) {
		s.on("/appapi/SaveFeedback", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject form = r.bodyJson();
				JSONObject customer = Accounts.byId(s, form.optLong("CustomerId"));
				if (customer == null || !customer.has("password")) {
					return StubServer.suc(false, 1, "用户不存在");
				}
				String template = templateName(form.optInt("TemplateId"));
				String text = topic(form, -1);
				if (template == null || !"KS_FEEDBACK".equals(form.optString("ServiceCode"))) {
					return StubServer.suc(false, 2, "反馈类型有误");
				}
				if (text.trim().length() == 0) {
					return StubServer.suc(false, 3, "反馈内容不能为空");
				}
				long orderId = s.newId();
				JSONObject order = new JSONObject().put("OrderId", orderId).put("CustomerId", customer.getLong("id"))
						.put("TemplateId", form.getInt("TemplateId")).put("TemplateName", template)
						.put("Contact", topic(form, -2)).put("AppInfo", topic(form, -3)).put("FeedbackTime", now())
						.put("Records", new JSONArray().put(record(s, customer, text)));
				s.data("feedback").getJSONArray("orders").put(order);
				return StubServer.suc(true, 0, new JSONObject().put("OrderId", orderId));
			}
		});
		s.on("/appapi/GetFeedbackOrders", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray orders = StubServer.where(s.data("feedback").getJSONArray("orders"), "CustomerId",
						r.longParam("customerId"));
				JSONArray list = new JSONArray();
				for (int i = orders.length() - 1; i >= 0; i--) {
					JSONObject o = orders.getJSONObject(i);
					JSONArray records = o.getJSONArray("Records");
					list.put(new JSONObject().put("OrderId", o.getLong("OrderId")).put("FeedbackTime", o.getString("FeedbackTime"))
							.put("TemplateName", o.getString("TemplateName"))
							.put("FirstRecordText", records.getJSONObject(0).getString("text"))
							.put("RepliedName", repliedName(o)));
				}
				return StubServer.suc(true, 0, list);
			}
		});
		s.on("/appapi/GetFeedback", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject o = StubServer.find(s.data("feedback").getJSONArray("orders"), "OrderId", r.longParam("OrderId"));
				if (o == null || o.getLong("CustomerId") != r.longParam("viewerId")) {
					return StubServer.suc(false, 1, "该反馈不存在");
				}
				JSONObject customer = Accounts.byId(s, o.getLong("CustomerId"));
				return StubServer.suc(true, 0, new JSONObject().put("orderId", o.getLong("OrderId"))
						.put("customerId", o.getLong("CustomerId")).put("customerName", customer.getString("name"))
						.put("Records", o.getJSONArray("Records")));
			}
		});
		s.on("/appapi/AddFeedbackRecord", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject reply = r.bodyJson();
				JSONObject o = StubServer.find(s.data("feedback").getJSONArray("orders"), "OrderId", reply.optLong("orderId"));
				if (o == null || o.getLong("CustomerId") != reply.optLong("senderId")) {
					return StubServer.suc(false, 1, "该反馈不存在");
				}
				JSONObject binding = reply.optJSONObject("recordBinding");
				String text = binding == null ? "" : binding.optString("text");
				if (text.trim().length() == 0) {
					return StubServer.suc(false, 2, "回复内容不能为空");
				}
				JSONObject record = record(s, Accounts.byId(s, o.getLong("CustomerId")), text)
						.put("relatedRecordId", reply.optLong("relatedRecordId"));
				o.getJSONArray("Records").put(record);
				return StubServer.suc(true, 0, new JSONObject().put("recordId", record.getLong("recordId")));
			}
		});
		s.onCall("GetWorkingTime", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject hours = s.data("feedback").getJSONObject("workingTime");
				return StubServer.ok(new JSONObject().put("isWorkingTime", isWorkingTime(hours))
						.put("workingDayInfo", hours.getString("info")));
			}
		});
	}

	/** Whether now falls on a working day (1 = Monday .. 7 = Sunday) between start and end ("HH:mm"). */
	static boolean isWorkingTime(JSONObject hours) throws JSONException {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone(hours.getString("timeZone")), Locale.ROOT);
		int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		JSONArray days = hours.getJSONArray("days");
		boolean workday = false;
		for (int i = 0; i < days.length(); i++) {
			workday |= days.getInt(i) == day;
		}
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		return workday && minute >= minutes(hours.getString("start")) && minute < minutes(hours.getString("end"));
	}

	private static int minutes(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/** Theme of each TemplateId the app sends (-6: a message left outside working hours). */
	private static String templateName(int templateId) {
		String[] names = { "建议", "吐槽", "投诉", "表扬", "其他", "留言" };
		return templateId <= -1 && templateId >= -6 ? names[-templateId - 1] : null;
	}

	/** The content of the first item of the topic with this Id. */
	private static String topic(JSONObject form, int id) throws JSONException {
		JSONArray topics = form.optJSONArray("Topics");
		JSONObject t = topics == null ? null : StubServer.find(topics, "Id", id);
		JSONArray items = t == null ? null : t.optJSONArray("TopicItems");
		return items == null || items.length() == 0 ? "" : items.getJSONObject(0).optString("Content");
	}

	private static JSONObject record(StubServer s, JSONObject sender, String text) throws JSONException {
		return new JSONObject().put("recordId", s.newId()).put("senderId", sender.getLong("id"))
				.put("senderName", sender.getString("name")).put("text", text).put("dateTime", now());
	}

	/** The name of the last one who answered the customer, or "" while nobody has. */
	private static String repliedName(JSONObject order) throws JSONException {
		String name = "";
		JSONArray records = order.getJSONArray("Records");
		for (int i = 0; i < records.length(); i++) {
			if (records.getJSONObject(i).getLong("senderId") != order.getLong("CustomerId")) {
				name = records.getJSONObject(i).getString("senderName");
			}
		}
		return name;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
