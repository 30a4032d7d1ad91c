package com.bradador.ksjk.stub;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the exam server's health reports: PostAppCall GetExamReport, the service rating page
 * /Content/www/Satisfaction.html (it asks the app's JS bridge DataSend for the customer and order, posts the rating
 * to /Content/www/SaveSatisfaction and tells the bridge the result) and each report's PDF file under
 * /Content/report/. Reports and ratings are in data/reports.json; a rated report has isevaluate 1.
 */
public final class Reports implements StubServer.Area {

	static final String PDF_DIR = "/Content/report/";

	static final String SATISFACTION_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"><title>服务评价</title></head><body>"
			+ "<h3>请为本次体检服务评分</h3><form id=\"f\">"
			+ "<p><label><input type=\"radio\" name=\"score\" value=\"5\" checked>非常满意</label>"
			+ "<label><input type=\"radio\" name=\"score\" value=\"4\">满意</label>"
			+ "<label><input type=\"radio\" name=\"score\" value=\"3\">一般</label>"
			+ "<label><input type=\"radio\" name=\"score\" value=\"2\">不满意</label>"
			+ "<label><input type=\"radio\" name=\"score\" value=\"1\">很不满意</label></p>"
			+ "<p><textarea name=\"comment\" placeholder=\"您的意见\"></textarea></p>"
			+ "<button type=\"button\" onclick=\"send()\">提交</button></form>"
			+ "<script>function send(){var d=JSON.parse(DataSend.getSatisfyData());var f=document.getElementById('f');"
			+ "var x=new XMLHttpRequest();x.open('POST','/Content/www/SaveSatisfaction');"
			+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
			+ "x.onload=function(){var r=JSON.parse(x.responseText);if(r.result==1){DataSend.getSatisfyResult(1);}"
			+ "else{alert(r.message);}};"
			+ "x.send('CustomerId='+d.CustomerId+'&OrderId='+d.OrderId+'&Score='"
			+ "+f.querySelector('input[name=score]:checked').value+'&Comment='+encodeURIComponent(f.comment.value));}"
			+ "</script></body></html>";

	public void register(final StubServer s) {
		s.onCall("GetExamReport", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = s.userBySession(r.param("session"));
				if (user == null) {
					return StubServer.fail(2, "用户连接失效");
				}
				long customerId = r.json.optLong("customerid");
				JSONObject customer = Accounts.byId(s, customerId);
				if (customer == null || (customerId != user.getLong("id") && customer.optLong("related_id") != user.getLong("id"))) {
					return StubServer.fail(1, "无权查看该体检人的报告");
				}
				JSONArray reports = StubServer.where(s.data("reports").getJSONArray("reports"), "customer_id", customerId);
				JSONArray list = new JSONArray();
				for (int i = 0; i < reports.length(); i++) {
					JSONObject report = reports.getJSONObject(i);
					String file = report.getString("file");
					list.put(new JSONObject().put("id", report.getInt("id")).put("date", report.getString("date"))
							.put("exam_center_name", report.getString("exam_center_name"))
							.put("exam_set_name", report.getString("exam_set_name"))
							.put("report_path", file.length() == 0 ? "" : s.base + PDF_DIR + file)
							.put("isevaluate", report.getInt("isevaluate")));
				}
				return StubServer.ok(new JSONObject().put("reportList", list));
			}
		});
		s.on("/Content/www/Satisfaction.html", new StubServer.Route() {
			public Object handle(StubServer.Request r) {
				return StubServer.html(SATISFACTION_PAGE);
			}
		});
		s.on("/Content/www/SaveSatisfaction", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject data = s.data("reports");
				JSONObject report = StubServer.find(data.getJSONArray("reports"), "id", r.param("OrderId"));
				int score = (int) r.longParam("Score");
				if (report == null || !String.valueOf(report.getLong("customer_id")).equals(r.param("CustomerId"))) {
					return new JSONObject().put("result", 0).put("message", "没有这次体检");
				}
				if (score < 1 || score > 5) {
					return new JSONObject().put("result", 0).put("message", "请选择评分");
				}
				data.getJSONArray("ratings").put(new JSONObject().put("order_id", report.getInt("id"))
						.put("customer_id", report.getLong("customer_id")).put("score", score)
						.put("comment", r.param("Comment") == null ? "" : r.param("Comment")));
				report.put("isevaluate", 1);
				return new JSONObject().put("result", 1);
			}
		});
		// one route for each report's file (the app names the download after the path's last part)
		try {
			JSONArray reports = s.data("reports").getJSONArray("reports");
			for (int i = 0; i < reports.length(); i++) {
				final JSONObject report = reports.getJSONObject(i);
				s.on(PDF_DIR + report.getString("file"), new StubServer.Route() {
					public Object handle(StubServer.Request r) throws Exception {
						return new StubServer.Reply(200, "application/pdf", pdf("Health examination report " + report.getInt("id")
								+ ", " + report.getString("date")));
					}
				});
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A one-page PDF showing one line of (ASCII) text. */
	static byte[] pdf(String text) {
		String content = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET";
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
