package com.bradador.ksjk.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the exam server's booking calls (PostAppCall ExamSetBrief, ExamSetDetail, ExamPrecaution, GetNotice,
 * CityByExamset, ExamCenterByCityExamset, BookInfo, GetExamOrderDetail, AddExamOrder) on data/booking.json: exam
 * sets with their extras ("examSets", "extras"), prepaid sets bought by a customer ("orderItems"), "cities",
 * exam centres with coordinates, the sets they offer, weekly days off (1 Monday .. 7 Sunday) and a daily capacity
 * ("centers"), and the orders the app books ("orders").
 *
 * The order store: booking.json "orders", one JSON object an order with the keys GetExamOrders rows need
 *   id (long), customer_id, exam_center_id, city_id, city_name, exam_set_id, exam_set_name, customer_name,
 *   exam_center_name, exam_center_addr (no commas), coordinateGD "lng,lat", pay_mode_name, pay_mode_id
 *   (2 online: something to pay; 1 paid by the company; 3 prepaid set), date "yyyy-MM-ddT00:00:00",
 *   status_id (1 cancelled, 2 unpaid, 3 to arrange, 4 to complete, 5 done), price (double: set + extras),
 *   leftTime ("yyyy-MM-dd HH:mm:ss" pay deadline while unpaid, else ""), leftMinutes (numeric string: minutes
 *   left to pay, "0" when not unpaid), extraSetIds "31,32", extraSetNames "a,b", changflg (int 1 changeable),
 *   payamount (double: already paid or covered), cancelable (int 1 cancelable)
 * plus user_id (the account that booked), report_type (1 e-report, 2 paper, 3 both), email, addr, zip_code and
 * order_item_id (the prepaid set used, 0 none). An order is due price - payamount; while that is above 0 it is
 * unpaid (status 2, pay mode 2) with PAY_MINUTES to pay, else it waits to be arranged (status 3).
 * AddExamOrder with orderid > 0 changes that order (reschedule: set, extras, centre, day, report delivery).
 */
public final class Booking implements StubServer.Area {

	/** Minutes an unpaid order has to be paid. */
	static final int PAY_MINUTES = 30;
	/** How many days ahead the centres take bookings. */
	static final int DAYS_AHEAD = 60;

	public void register(final StubServer s) {
		s.onCall("AddExamOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null || user.getLong("id") != r.json.optLong("user_id")) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject book = s.data("booking");
				JSONObject order = null;
				long orderId = r.json.optLong("orderid");
				if (orderId > 0) {
					order = StubServer.find(book.getJSONArray("orders"), "id", orderId);
					if (order == null || order.getLong("user_id") != user.getLong("id") || order.getInt("changflg") == 0) {
						return StubServer.fail(1, "该预约不能修改");
					}
				}
				JSONObject customer = customer(s, user, r.json.optLong("customerid"));
				if (customer == null) {
					return StubServer.fail(1, "体检人不存在");
				}
				String problem = null;
				JSONObject set = offeredSet(s, user, customer, r.json.optLong("exam_set_id"));
				JSONArray extras = set == null ? null : extras(s, set, customer, r.json.optString("exatraIds"));
				JSONObject center = StubServer.find(book.getJSONArray("centers"), "id", r.json.optLong("exam_center_id"));
				String day = r.json.optString("bookDate");
				int reportType = r.json.optInt("report_type", 1);
				String addr = r.json.optString("addr").trim();
				if (set == null) {
					problem = "您还没有选择套餐！";
				} else if (extras == null) {
					problem = "所选加项不适用于该套餐或体检人";
				} else if (center == null || !contains(center.getJSONArray("examSets"), set.getLong("id"))) {
					problem = "该体检中心不提供此套餐";
				} else if (!bookable(s, center, day, orderId)) {
					problem = "所选日期不可预约，请重新选择体检日期";
				} else if ((reportType == 2 || reportType == 3) && addr.length() == 0) {
					problem = "请输入寄送地址";
				}
				if (problem != null) {
					return StubServer.fail(1, problem);
				}
				long itemId = order != null && order.getLong("exam_set_id") == set.getLong("id")
						? order.getLong("order_item_id") : prepaidItem(s, customer, set.getLong("id"), orderId);
				double price = set.getDouble("price");
				StringBuilder ids = new StringBuilder();
				StringBuilder names = new StringBuilder();
				for (int i = 0; i < extras.length(); i++) {
					JSONObject extra = extras.getJSONObject(i);
					price += extra.getDouble("price");
					ids.append(i == 0 ? "" : ",").append(extra.getLong("id"));
					names.append(i == 0 ? "" : ",").append(extra.getString("name"));
				}
				if (order == null) {
					order = new JSONObject().put("id", s.newId()).put("user_id", user.getLong("id"));
					double covered = set.getLong("company_id") > 0 || itemId > 0 ? set.getDouble("price") : 0;
					order.put("payamount", covered);
					book.getJSONArray("orders").put(order);
				}
				JSONObject city = StubServer.find(book.getJSONArray("cities"), "id", center.getLong("city_id"));
				order.put("customer_id", customer.getLong("id")).put("customer_name", customer.getString("name"))
						.put("exam_set_id", set.getLong("id")).put("exam_set_name", set.getString("name"))
						.put("extraSetIds", ids.toString()).put("extraSetNames", names.toString())
						.put("exam_center_id", center.getLong("id")).put("exam_center_name", center.getString("name"))
						.put("exam_center_addr", center.getString("addr")).put("coordinateGD", center.getString("coordinateGD"))
						.put("city_id", city.getLong("id")).put("city_name", city.getString("name"))
						.put("date", day + "T00:00:00").put("price", price).put("order_item_id", itemId)
						.put("report_type", reportType).put("email", r.json.optString("email"))
						.put("addr", addr).put("zip_code", r.json.optString("zip_code"))
						.put("changflg", 1).put("cancelable", 1);
				if (price - order.getDouble("payamount") > 0.005) {
					Calendar deadline = Calendar.getInstance();
					deadline.add(Calendar.MINUTE, PAY_MINUTES);
					order.put("status_id", 2).put("pay_mode_id", 2).put("pay_mode_name", "在线支付")
							.put("leftTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(deadline.getTime()))
							.put("leftMinutes", String.valueOf(PAY_MINUTES));
				} else {
					int mode = set.getLong("company_id") > 0 ? 1 : 3;
					order.put("status_id", 3).put("pay_mode_id", mode).put("pay_mode_name", mode == 1 ? "单位支付" : "套餐已预付")
							.put("leftTime", "").put("leftMinutes", "0");
				}
				JSONObject reply = new JSONObject().put("order_id", order.getLong("id")).put("pay_mode", order.getInt("pay_mode_id"))
						.put("price", String.valueOf(price)).put("status_id", order.getInt("status_id"));
				return StubServer.ok(new JSONObject().put("order", reply));
			}
		});
	}

	// ---- the rules the booking calls share ---------------------------------------------------------------

	/** The account itself or one of its relatives, or null. */
	static JSONObject customer(StubServer s, JSONObject user, long customerId) throws JSONException {
		JSONObject c = Accounts.byId(s, customerId);
		if (c == null || (c.getLong("id") != user.getLong("id") && c.optLong("related_id") != user.getLong("id"))) {
			return null;
		}
		return c;
	}

	/** Whether a set or extra (gender_allowed 0 all, 1 men, 2 women) suits the customer. */
	static boolean suits(JSONObject item, JSONObject customer) throws JSONException {
		int allowed = item.optInt("gender_allowed");
		return allowed == 0 || allowed == customer.optInt("gender");
	}

	/**
	 * The exam set if the customer may book it: the user's company sets for the user himself, the personal sets
	 * (company 0) for anyone, in both cases of the customer's gender. Else null.
	 */
	static JSONObject offeredSet(StubServer s, JSONObject user, JSONObject customer, long setId) throws JSONException {
		JSONObject set = StubServer.find(s.data("booking").getJSONArray("examSets"), "id", setId);
		if (set == null || !suits(set, customer)) {
			return null;
		}
		long company = set.getLong("company_id");
		if (company == 0 || (company == user.getLong("companyid") && customer.getLong("id") == user.getLong("id"))) {
			return set;
		}
		return null;
	}

	/** The extras named by "id,id" if all belong to the set and suit the customer, else null. */
	static JSONArray extras(StubServer s, JSONObject set, JSONObject customer, String ids) throws JSONException {
		JSONArray found = new JSONArray();
		for (String id : ids.split(",")) {
			if (id.trim().length() == 0) {
				continue;
			}
			JSONObject extra = StubServer.find(s.data("booking").getJSONArray("extras"), "id", id.trim());
			if (extra == null || !contains(set.getJSONArray("extras"), extra.getLong("id")) || !suits(extra, customer)) {
				return null;
			}
			found.put(extra);
		}
		return found;
	}

	/** The customer's prepaid item for this set that no live order (other than orderId) uses, or 0. */
	static long prepaidItem(StubServer s, JSONObject customer, long setId, long orderId) throws JSONException {
		JSONObject book = s.data("booking");
		JSONArray items = StubServer.where(book.getJSONArray("orderItems"), "customer_id", customer.getLong("id"));
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.getLong("exam_set_id") != setId) {
				continue;
			}
			boolean used = false;
			JSONArray orders = StubServer.where(book.getJSONArray("orders"), "order_item_id", item.getLong("id"));
			for (int j = 0; j < orders.length(); j++) {
				used |= orders.getJSONObject(j).getInt("status_id") != 1 && orders.getJSONObject(j).getLong("id") != orderId;
			}
			if (!used) {
				return item.getLong("id");
			}
		}
		return 0;
	}

	static boolean contains(JSONArray ids, long id) throws JSONException {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getLong(i) == id) {
				return true;
			}
		}
		return false;
	}

	/** One calendar day of a centre: {month, day, book_allowed, dayoff, left}; orderId's own booking not counted. */
	static JSONObject day(StubServer s, JSONObject center, Calendar date, long orderId) throws JSONException {
		int weekday = (date.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		boolean dayOff = contains(center.getJSONArray("daysOff"), weekday);
		String text = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()) + "T";
		int booked = 0;
		JSONArray orders = StubServer.where(s.data("booking").getJSONArray("orders"), "exam_center_id", center.getLong("id"));
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getInt("status_id") != 1 && o.getLong("id") != orderId && o.getString("date").startsWith(text)) {
				booked++;
			}
		}
		int left = dayOff ? 0 : Math.max(0, center.getInt("capacity") - booked);
		Calendar first = today();
		first.add(Calendar.DATE, 1);
		Calendar last = today();
		last.add(Calendar.DATE, DAYS_AHEAD);
		boolean allowed = !dayOff && left > 0 && !date.before(first) && !date.after(last);
		return new JSONObject().put("month", date.get(Calendar.MONTH) + 1).put("day", date.get(Calendar.DAY_OF_MONTH))
				.put("book_allowed", allowed).put("dayoff", dayOff).put("left", left);
	}

	/** Whether the centre takes a booking on "yyyy-MM-dd". */
	static boolean bookable(StubServer s, JSONObject center, String date, long orderId) throws JSONException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setLenient(false);
		Date parsed;
		try {
			parsed = format.parse(date);
		} catch (ParseException e) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(parsed);
		return day(s, center, c, orderId).getBoolean("book_allowed");
	}

	static Calendar today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
