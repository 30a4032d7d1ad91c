package com.bradador.ksjk.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the consult servers (departments, doctors and their services, the online inquiry): Consult/GetDeptCatas,
 * getHomepageServices, getServicesByCataId, GetServicePage; diagonline/GetTemplate, GetTextSelections,
 * UploadConsultFile (pictures kept and served at diagonline/ConsultFile?id=), diagOnline/AddNewOrder, GetConsultOrders,
 * GetOrderRecord and the template's report lookup (diagonline/GetLastReport). Data in data/consult.json; the people
 * are the customers of data/accounts.json. Consult calls answer ErrCode 200, diagonline calls ErrCode 0.
 */
public final class Consult implements StubServer.Area {

	public void register(final StubServer s) {
		s.on("/Consult/GetDeptCatas", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.suc(true, 200, consult(s).getJSONArray("departments"));
			}
		});
		s.on("/Consult/getHomepageServices", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!serviceCode(s, r)) {
					return StubServer.suc(false, 400, "服务代码无效");
				}
				// the recommended departments, each with its services
				JSONArray depts = consult(s).getJSONArray("departments");
				JSONArray list = new JSONArray();
				for (int i = 0; i < depts.length(); i++) {
					JSONObject d = depts.getJSONObject(i);
					if (d.optBoolean("Recommended")) {
						list.put(new JSONObject(d.toString()).put("DiagOnlines", services(s, d.getInt("Id"))));
					}
				}
				return StubServer.suc(true, 200, list);
			}
		});
		s.on("/Consult/getServicesByCataId", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!serviceCode(s, r)) {
					return StubServer.suc(false, 400, "服务代码无效");
				}
				if (StubServer.find(consult(s).getJSONArray("departments"), "Id", r.longParam("cataId")) == null) {
					return StubServer.suc(false, 404, "科室不存在");
				}
				return StubServer.suc(true, 200, services(s, (int) r.longParam("cataId")));
			}
		});
		s.on("/Consult/GetServicePage", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject service = StubServer.find(consult(s).getJSONArray("services"), "Id", r.longParam("ServiceId"));
				if (!serviceCode(s, r) || service == null) {
					return StubServer.suc(false, 404, "服务不存在");
				}
				return StubServer.suc(true, 200, service(s, service));
			}
		});
		s.on("/diagonline/GetTemplate", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject template = StubServer.find(consult(s).getJSONArray("templates"), "Id", r.longParam("templateId"));
				return template == null ? StubServer.suc(false, 404, "模板不存在") : StubServer.suc(true, 0, template);
			}
		});
		s.on("/diagonline/GetTextSelections", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.suc(true, 0,
						StubServer.where(consult(s).getJSONArray("textSelections"), "TopicItemId", r.longParam("topicItemId")));
			}
		});
		s.on("/diagonline/GetLastReport", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray reports = StubServer.where(consult(s).getJSONArray("reports"), "CustomerId", r.longParam("customerId"));
				if (reports.length() == 0) {
					return StubServer.suc(true, 1, "没有体检报告");
				}
				return StubServer.suc(true, 0, reports.getJSONObject(reports.length() - 1));
			}
		});
		s.on("/diagonline/UploadConsultFile", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject body = r.bodyJson();
				String data = body.optString("FileData");
				int comma = data.indexOf(";base64,");
				byte[] bytes;
				try {
					bytes = comma < 0 || !data.startsWith("data:image/") ? new byte[0]
							: Base64.getMimeDecoder().decode(data.substring(comma + 8));
				} catch (IllegalArgumentException e) {
					bytes = new byte[0];
				}
				if (body.optInt("Type") != 2 || !isPicture(bytes)) {
					return StubServer.suc(true, 1, "文件格式不正确");
				}
				if (bytes.length > consult(s).getLong("maxFileBytes")) {
					return StubServer.suc(true, 2, "文件过大");
				}
				String id = String.valueOf(s.newId());
				consult(s).getJSONArray("files").put(new JSONObject().put("Id", id)
						.put("Type", bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg")
						.put("Data", Base64.getEncoder().encodeToString(bytes)));
				return StubServer.suc(true, 0, new JSONObject().put("FileId", id).put("FileUrl", fileUrl(s, id)));
			}
		});
		s.on("/diagonline/ConsultFile", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject file = StubServer.find(consult(s).getJSONArray("files"), "Id", r.param("id"));
				if (file == null) {
					return new StubServer.Reply(404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
				}
				return new StubServer.Reply(200, file.getString("Type"), Base64.getDecoder().decode(file.getString("Data")));
			}
		});
		s.on("/diagOnline/AddNewOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return addOrder(s, r.bodyJson());
			}
		});
		s.on("/diagonline/GetConsultOrders", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray orders = StubServer.where(consult(s).getJSONArray("orders"), "UserId", r.longParam("userId"));
				JSONArray list = new JSONArray();
				for (int i = orders.length() - 1; i >= 0; i--) {
					JSONObject o = orders.getJSONObject(i);
					JSONObject doctor = doctorOf(s, o);
					list.put(new JSONObject().put("Id", o.getLong("Id")).put("statusId", o.getInt("statusId"))
							.put("statusName", o.getString("statusName")).put("price", o.getInt("price"))
							.put("customerId", o.getLong("CustomerId")).put("doctorId", doctor.getLong("Id"))
							.put("customerName", Accounts.byId(s, o.getLong("CustomerId")).getString("name"))
							.put("doctorName", doctor.getString("Name")).put("dateTime", o.getString("dateTime"))
							.put("doctorPictureUrl", s.base + doctor.getString("PictureUrl")));
				}
				return StubServer.suc(true, 0, list);
			}
		});
		s.on("/diagonline/GetOrderRecord", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject o = StubServer.find(consult(s).getJSONArray("orders"), "Id", r.longParam("orderid"));
				if (o == null) {
					return StubServer.suc(false, 404, "订单不存在");
				}
				JSONObject doctor = doctorOf(s, o);
				JSONObject customer = Accounts.byId(s, o.getLong("CustomerId"));
				JSONArray records = new JSONArray();
				JSONArray kept = o.getJSONArray("Records");
				for (int i = 0; i < kept.length(); i++) {
					JSONObject record = new JSONObject(kept.getJSONObject(i).toString());
					boolean fromDoctor = record.getLong("senderId") == doctor.getLong("Id");
					record.put("senderName", fromDoctor ? doctor.getString("Name") : customer.getString("name"));
					records.put(record);
				}
				return StubServer.suc(true, 0, new JSONObject().put("orderId", o.getLong("Id"))
						.put("doctorId", doctor.getLong("Id")).put("customerId", o.getLong("CustomerId"))
						.put("customerName", customer.getString("name")).put("doctorName", doctor.getString("Name"))
						.put("doctorPictureUrl", s.base + doctor.getString("PictureUrl")).put("Records", records));
			}
		});
	}

	static JSONObject consult(StubServer s) {
		return s.data("consult");
	}

	private static boolean serviceCode(StubServer s, StubServer.Request r) throws JSONException {
		return consult(s).getString("serviceCode").equals(r.param("serviceCode"));
	}

	/** A department's services in the app's DiagOnline shape, in display order. */
	private static JSONArray services(StubServer s, int deptId) throws JSONException {
		JSONArray found = StubServer.where(consult(s).getJSONArray("services"), "DeptId", deptId);
		JSONArray list = new JSONArray();
		for (int i = 0; i < found.length(); i++) {
			list.put(service(s, found.getJSONObject(i)));
		}
		return list;
	}

	private static JSONObject service(StubServer s, JSONObject service) throws JSONException {
		JSONObject doctor = new JSONObject(
				StubServer.find(consult(s).getJSONArray("doctors"), "Id", service.getLong("DoctorId")).toString());
		doctor.put("PictureUrl", s.base + doctor.getString("PictureUrl"));
		return new JSONObject(service.toString()).put("DoctorInfo", doctor);
	}

	private static JSONObject doctorOf(StubServer s, JSONObject order) throws JSONException {
		JSONObject service = StubServer.find(consult(s).getJSONArray("services"), "Id", order.getLong("ServiceItemId"));
		return StubServer.find(consult(s).getJSONArray("doctors"), "Id", service.getLong("DoctorId"));
	}

	private static String fileUrl(StubServer s, String id) {
		return s.base + "/diagonline/ConsultFile?id=" + id;
	}

	private static boolean isPicture(byte[] b) {
		boolean jpeg = b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
		boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
		return jpeg || png;
	}

	/**
	 * A new inquiry: the user's account asks for itself or one of its relatives; a service of the template it names;
	 * symptoms or their description; pictures only from this server, at most 3 per item. The inquiry becomes the
	 * order's first records: its text, then its pictures.
	 */
	static JSONObject addOrder(StubServer s, JSONObject body) throws JSONException {
		JSONObject user = Accounts.byId(s, body.optLong("UserId"));
		if (user == null || !user.has("password")) {
			return StubServer.suc(false, 1, "用户不存在");
		}
		JSONObject customer = Accounts.byId(s, body.optLong("CustomerId"));
		if (customer == null
				|| (customer.getLong("id") != user.getLong("id") && customer.optLong("related_id") != user.getLong("id"))) {
			return StubServer.suc(true, 2, "就诊人不存在");
		}
		JSONObject service = StubServer.find(consult(s).getJSONArray("services"), "Id", body.optLong("ServiceItemId"));
		if (service == null || service.getInt("ConsultTemplateId") != body.optInt("TemplateId")) {
			return StubServer.suc(true, 3, "服务不存在");
		}
		String[] content = new String[8];
		JSONArray topics = body.optJSONArray("Topics");
		for (int i = 0; topics != null && i < topics.length(); i++) {
			JSONArray items = topics.getJSONObject(i).optJSONArray("TopicItems");
			for (int j = 0; items != null && j < items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				int id = item.optInt("Id");
				if (id >= 1 && id <= 7) {
					content[id] = item.optString("Content").trim();
				}
			}
		}
		if (empty(content[1]) && empty(content[2])) {
			return StubServer.suc(true, 4, "请填写症状描述");
		}
		StringBuilder pictures = new StringBuilder();
		for (int id : new int[] { 3, 5, 6 }) {
			if (empty(content[id])) {
				continue;
			}
			String[] urls = content[id].split(",");
			if (urls.length > 3) {
				return StubServer.suc(true, 5, "每项最多3张图片");
			}
			for (String url : urls) {
				if (!url.startsWith(s.base + "/diagonline/ConsultFile?id=")
						|| StubServer.find(consult(s).getJSONArray("files"), "Id", url.substring(url.indexOf("id=") + 3)) == null) {
					return StubServer.suc(true, 6, "图片不存在");
				}
				pictures.append(pictures.length() == 0 ? "" : ",").append(url);
			}
		}
		StringBuilder text = new StringBuilder();
		line(text, "症状", content[1]);
		line(text, "症状详情", content[2]);
		line(text, "既往症状", content[4]);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		long orderId = s.newId();
		JSONArray records = new JSONArray();
		records.put(new JSONObject().put("recordId", s.newId()).put("senderId", user.getLong("id")).put("dateTime", now)
				.put("text", text.toString()).put("imageUrls", JSONObject.NULL)
				.put("fileUrls", empty(content[7]) ? JSONObject.NULL : content[7]));
		if (pictures.length() > 0) {
			records.put(new JSONObject().put("recordId", s.newId()).put("senderId", user.getLong("id")).put("dateTime", now)
					.put("text", "").put("imageUrls", pictures.toString()).put("fileUrls", JSONObject.NULL));
		}
		consult(s).getJSONArray("orders").put(new JSONObject().put("Id", orderId).put("UserId", user.getLong("id"))
				.put("CustomerId", customer.getLong("id")).put("ServiceItemId", service.getLong("Id"))
				.put("TemplateId", service.getInt("ConsultTemplateId")).put("statusId", 1).put("statusName", "待回复")
				.put("price", service.getInt("Price")).put("dateTime", now).put("Topics", topics).put("Records", records));
		return StubServer.suc(true, 0, new JSONObject().put("OrderId", orderId));
	}

	private static boolean empty(String v) {
		return v == null || v.length() == 0;
	}

	private static void line(StringBuilder text, String name, String value) {
		if (!empty(value)) {
			text.append(text.length() == 0 ? "" : "\n").append(name).append("：").append(value);
		}
	}
}
