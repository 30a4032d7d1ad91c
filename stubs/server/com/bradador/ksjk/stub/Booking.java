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
		s.onCall("ExamSetBrief", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = user(s, r, r.json.optLong("userId"));
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject customer = customer(s, user, r.json.optLong("customerId"));
				if (customer == null) {
					return StubServer.fail(1, "体检人不存在");
				}
				JSONObject book = s.data("booking");
				JSONObject order = r.json.optLong("orderId") > 0
						? StubServer.find(book.getJSONArray("orders"), "id", r.json.optLong("orderId")) : null;
				// type 0: the sets of the user's company (company 0 holds the personal sets), 1: the personal sets
				long company = r.json.optInt("type") == 0 ? user.getLong("companyid") : 0;
				JSONArray sets = new JSONArray();
				JSONArray all = book.getJSONArray("examSets");
				for (int i = 0; i < all.length(); i++) {
					JSONObject set = all.getJSONObject(i);
					if (set.getLong("company_id") != company || offeredSet(s, user, customer, set.getLong("id")) == null) {
						continue;
					}
					long id = set.getLong("id");
					boolean ordered = order != null ? order.getLong("exam_set_id") == id : liveOrder(s, customer, id) != null;
					long item = prepaidItem(s, customer, id, order == null ? 0 : order.getLong("id"));
					JSONObject row = new JSONObject().put("id", String.valueOf(id)).put("examsetid", String.valueOf(id))
							.put("code", set.getString("code")).put("name", set.getString("name"))
							.put("price", String.valueOf(set.getDouble("price"))).put("isOrdered", ordered)
							.put("gender_allowed", set.getInt("gender_allowed")).put("paidNumber", item > 0 ? 1 : 0)
							.put("extraSetState", 2).put("payTips", item > 0 ? "套餐已预付" : set.getString("payTips"))
							.put("DescriptionUrl", "").put("suitableCrowd", set.getString("suitableCrowd"))
							.put("orderItemId", String.valueOf(item));
					JSONArray extras = new JSONArray();
					JSONArray ids = set.getJSONArray("extras");
					for (int j = 0; j < ids.length(); j++) {
						JSONObject extra = StubServer.find(book.getJSONArray("extras"), "id", ids.getLong(j));
						if (!suits(extra, customer)) {
							continue;
						}
						boolean extraOrdered = order != null && contains(order.getString("extraSetIds"), extra.getLong("id"));
						extras.put(new JSONObject().put("id", String.valueOf(extra.getLong("id"))).put("code", extra.getString("code"))
								.put("name", extra.getString("name")).put("gender_allowed", extra.getInt("gender_allowed"))
								.put("price", String.valueOf(extra.getDouble("price"))).put("orderItemId", "0")
								.put("isOrdered", extraOrdered).put("payTips", extra.getString("payTips"))
								.put("suitableCrowd", extra.getString("suitableCrowd")));
					}
					sets.put(row.put("ExtraSet", extras));
				}
				JSONObject reply = StubServer.ok(new JSONObject().put("examSets", sets), book.getString("tips"));
				if (sets.length() == 0) {
					// no tip: the app shows its own "暂无可预约的体检套餐"
					reply.getJSONObject("message").put("showType", 0).put("content", JSONObject.NULL);
				}
				return reply;
			}
		});
		s.onCall("ExamSetDetail", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				if (s.userBySession(r.param("session")) == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject book = s.data("booking");
				JSONObject item = StubServer.find(book.getJSONArray(r.json.optInt("isExtra") == 1 ? "extras" : "examSets"), "id",
						r.json.optLong("id"));
				if (item == null) {
					return StubServer.fail(1, "套餐不存在");
				}
				return StubServer.ok(new JSONObject().put("examSetDetail", new JSONObject()
						.put("isDescriptionUrl", item.optBoolean("isDescriptionUrl")).put("detail", item.getString("detail"))));
			}
		});
		s.onCall("ExamPrecaution", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				if (s.userBySession(r.param("session")) == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject center = StubServer.find(s.data("booking").getJSONArray("centers"), "id", r.json.optLong("id"));
				if (center == null) {
					return StubServer.fail(1, "体检中心不存在");
				}
				return StubServer.ok(new JSONObject().put("precaution", center.getString("precaution")));
			}
		});
		s.onCall("GetNotice", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null) {
					return StubServer.suc(false, 2, "用户连接失效");
				}
				JSONObject book = s.data("booking");
				JSONObject order = StubServer.find(book.getJSONArray("orders"), "id", r.json.optLong("id"));
				if (order == null || order.getLong("user_id") != user.getLong("id")) {
					return StubServer.suc(false, 1, "预约不存在");
				}
				JSONObject center = StubServer.find(book.getJSONArray("centers"), "id", order.getLong("exam_center_id"));
				String page = "<html><body><h3>体检通知</h3><p>" + order.getString("customer_name") + "，您预约的"
						+ order.getString("exam_set_name") + "将于" + order.getString("date").substring(0, 10) + " "
						+ center.getString("pretime") + "在" + order.getString("exam_center_name") + "（"
						+ order.getString("exam_center_addr") + "）进行。</p></body></html>";
				return StubServer.suc(true, 0, page + center.getString("precaution"));
			}
		});
		s.onCall("CityByExamset", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String problem = check(s, r, r.json.optLong("userid"), r.json.optLong("customerid"), r.json.optLong("id"),
						r.json.optString("exatraIds"));
				if (problem != null) {
					return StubServer.fail(1, problem);
				}
				JSONObject book = s.data("booking");
				JSONArray cities = new JSONArray();
				JSONArray all = book.getJSONArray("cities");
				for (int i = 0; i < all.length(); i++) {
					JSONArray centers = centers(s, all.getJSONObject(i).getLong("id"), r.json.optLong("id"));
					if (centers.length() > 0) {
						cities.put(new JSONObject().put("id", all.getJSONObject(i).getLong("id")).put("name",
								all.getJSONObject(i).getString("name")));
					}
				}
				return StubServer.ok(new JSONObject().put("cities", cities));
			}
		});
		s.onCall("ExamCenterByCityExamset", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				long setId = r.json.optLong("examsetid");
				String problem = check(s, r, r.json.optLong("userId"), r.json.optLong("customerId"), setId,
						r.json.optString("extraExamsetIds"));
				if (problem != null) {
					return StubServer.fail(1, problem);
				}
				JSONObject book = s.data("booking");
				JSONObject user = user(s, r, r.json.optLong("userId"));
				JSONObject customer = customer(s, user, r.json.optLong("customerId"));
				JSONObject set = StubServer.find(book.getJSONArray("examSets"), "id", setId);
				JSONArray extras = extras(s, set, customer, r.json.optString("extraExamsetIds"));
				// what is left to pay: the set unless the company pays it or the customer bought it, and the extras
				boolean covered = set.getLong("company_id") > 0 || prepaidItem(s, customer, setId, 0) > 0;
				double cost = covered ? 0 : set.getDouble("price");
				JSONArray payInfos = new JSONArray().put(new JSONObject().put("examsetName", set.getString("name"))
						.put("payPrice", String.valueOf(cost)).put("payTips", covered
								? (set.getLong("company_id") > 0 ? "单位支付" : "套餐已预付") : set.getString("payTips")));
				for (int i = 0; i < extras.length(); i++) {
					JSONObject extra = extras.getJSONObject(i);
					cost += extra.getDouble("price");
					payInfos.put(new JSONObject().put("examsetName", extra.getString("name"))
							.put("payPrice", String.valueOf(extra.getDouble("price"))).put("payTips", extra.getString("payTips")));
				}
				JSONArray centers = centers(s, r.json.optLong("cityid"), setId);
				JSONArray data = new JSONArray();
				for (int i = 0; i < centers.length(); i++) {
					JSONObject c = centers.getJSONObject(i);
					data.put(new JSONObject().put("CenterEvaluate", c.getString("CenterEvaluate")).put("id", c.getLong("id"))
							.put("name", c.getString("name")).put("addr", c.getString("addr"))
							.put("coordinateGD", c.getString("coordinateGD")).put("cost", cost).put("payInfos", payInfos));
				}
				return StubServer.ok(new JSONObject().put("centersData", data));
			}
		});
		s.onCall("BookInfo", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				if (s.userBySession(r.json.optString("sessionid")) == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				JSONObject center = StubServer.find(s.data("booking").getJSONArray("centers"), "id", r.json.optLong("exam_center_id"));
				int month = r.json.optInt("month");
				if (center == null || !contains(center.getJSONArray("examSets"), r.json.optLong("exam_set_id")) || month < 1
						|| month > 12) {
					return StubServer.fail(1, "该体检中心不提供此套餐");
				}
				Calendar day = today();
				day.set(r.json.optInt("year"), month - 1, 1);
				JSONArray days = new JSONArray();
				while (day.get(Calendar.MONTH) == month - 1) {
					days.put(day(s, center, day, 0));
					day.add(Calendar.DATE, 1);
				}
				return StubServer.ok(new JSONObject().put("bookInfo", days));
			}
		});
		s.onCall("GetExamOrderDetail", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				long setId = r.json.optLong("examsetid");
				String problem = check(s, r, r.json.optLong("userid"), r.json.optLong("customerid"), setId,
						r.json.optString("exatraIds"));
				JSONObject book = s.data("booking");
				JSONObject center = StubServer.find(book.getJSONArray("centers"), "id", r.json.optLong("examcenterid"));
				long oldOrder = r.json.optLong("oldOrderId");
				if (problem == null && (center == null || !contains(center.getJSONArray("examSets"), setId))) {
					problem = "该体检中心不提供此套餐";
				} else if (problem == null && !bookable(s, center, r.json.optString("bookDate"), oldOrder)) {
					problem = "所选日期不可预约，请重新选择体检日期";
				}
				if (problem != null) {
					return StubServer.fail(1, problem);
				}
				JSONObject user = user(s, r, r.json.optLong("userid"));
				JSONObject c = customer(s, user, r.json.optLong("customerid"));
				JSONObject set = StubServer.find(book.getJSONArray("examSets"), "id", setId);
				JSONArray extras = extras(s, set, c, r.json.optString("exatraIds"));
				double price = set.getDouble("price");
				StringBuilder names = new StringBuilder();
				for (int i = 0; i < extras.length(); i++) {
					price += extras.getJSONObject(i).getDouble("price");
					names.append(i == 0 ? "" : ",").append(extras.getJSONObject(i).getString("name"));
				}
				JSONObject order = oldOrder > 0 ? StubServer.find(book.getJSONArray("orders"), "id", oldOrder) : null;
				double covered = order != null ? order.getDouble("payamount")
						: set.getLong("company_id") > 0 || prepaidItem(s, c, setId, 0) > 0 ? set.getDouble("price") : 0;
				int reportType = set.getInt("report_type");
				JSONObject company = StubServer.find(book.getJSONArray("companies"), "id", c.getLong("companyid"));
				JSONObject detail = new JSONObject().put("name", c.getString("name")).put("ID_number", c.getString("ID_number"))
						.put("IDTypeName", c.getInt("ID_type") == 0 ? "身份证" : "护照").put("tel", c.getString("tel"))
						.put("birthday", c.getString("birthday")).put("employee_number", c.getString("employee_num"))
						.put("gender", c.getInt("gender") == 1 ? "男" : "女").put("married", c.getInt("married") == 2 ? "已婚" : "未婚")
						.put("examset_name", set.getString("name")).put("extra_examsets", names.toString())
						.put("examcenter_name", center.getString("name")).put("exam_date", r.json.optString("bookDate"))
						.put("exam_pretime", center.getString("pretime"))
						.put("examset_type_name", set.getLong("company_id") > 0 ? "团体套餐" : "个人套餐")
						.put("examcenter_addr", center.getString("addr")).put("price", price).put("report_type", reportType)
						.put("report_type_name", reportType == 1 ? "电子报告" : reportType == 2 ? "纸质报告" : "电子报告、纸质报告")
						.put("delivery_email", c.getString("email")).put("delivery_address", c.getString("addr"))
						.put("delivery_zipcode", c.getString("zip_code"))
						.put("cpyAddr", company == null ? "" : company.getString("addr"))
						.put("cpyZipcode", company == null ? "" : company.getString("zip_code"))
						.put("if_need_pay", price - covered > 0.005).put("isPrimaryExamset", set.getLong("company_id") == 0);
				return StubServer.ok(new JSONObject().put("examOrderDetail", detail));
			}
		});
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
				} else if (order == null && liveOrder(s, customer, set.getLong("id")) != null) {
					problem = "该体检人已预约此套餐，请在预约列表中查看";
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

	/** The signed-in account (session in the query) if it is the user the request names, else null. */
	static JSONObject user(StubServer s, StubServer.Request r, long userId) throws JSONException {
		JSONObject user = s.userBySession(r.param("session"));
		return user == null || user.getLong("id") != userId ? null : user;
	}

	/** Why the user may not book this set and these extras for the customer, or null. */
	static String check(StubServer s, StubServer.Request r, long userId, long customerId, long setId, String extraIds)
			throws JSONException {
		JSONObject user = user(s, r, userId);
		if (user == null) {
			return "用户连接失效";
		}
		JSONObject customer = customer(s, user, customerId);
		if (customer == null) {
			return "体检人不存在";
		}
		JSONObject set = offeredSet(s, user, customer, setId);
		if (set == null) {
			return "您还没有选择套餐！";
		}
		return extras(s, set, customer, extraIds) == null ? "所选加项不适用于该套餐或体检人" : null;
	}

	/** The centres of a city that offer the set. */
	static JSONArray centers(StubServer s, long cityId, long setId) throws JSONException {
		JSONArray found = new JSONArray();
		JSONArray centers = StubServer.where(s.data("booking").getJSONArray("centers"), "city_id", cityId);
		for (int i = 0; i < centers.length(); i++) {
			if (contains(centers.getJSONObject(i).getJSONArray("examSets"), setId)) {
				found.put(centers.getJSONObject(i));
			}
		}
		return found;
	}

	/** The customer's live order (unpaid, to arrange or to complete) for the set, or null. */
	static JSONObject liveOrder(StubServer s, JSONObject customer, long setId) throws JSONException {
		JSONArray orders = StubServer.where(s.data("booking").getJSONArray("orders"), "customer_id", customer.getLong("id"));
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			int status = o.getInt("status_id");
			if (o.getLong("exam_set_id") == setId && status >= 2 && status <= 4) {
				return o;
			}
		}
		return null;
	}

	static boolean contains(String ids, long id) {
		for (String one : ids.split(",")) {
			if (one.trim().equals(String.valueOf(id))) {
				return true;
			}
		}
		return false;
	}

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
