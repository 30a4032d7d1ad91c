/*
 * Sends the customer profile held in CustomerState to the exam server's PostAppCall endpoint as an
 * UpdCustomer request, run as a Callable that returns whatever JSON.getJSONObjectPost returns. The
 * query string carries the session id, the shared CommonParams text, the request code and the
 * profile as a jsonPara JSON string. Free-text fields such as name, email and address are
 * URL-encoded as UTF-8 before they go into the JSON. The two branches build the same URL and
 * differ only in which fields they send.
 */
package unnamed;

import com.bradador.ksjk.utils.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCustomerTask implements Callable<Object> {
	@Override
	public final Object call() throws UnsupportedEncodingException, JSONException {

		// When AppState.customerId equals CustomerState.customerId, related_id is left out, but companyid, department,
		// employee_number and company_code are sent. Otherwise related_id is sent and those four
		// are not.
		if (AppState.customerId==CustomerState.customerId)
		{
			String loginurl = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
			StringBuffer sb = new StringBuffer();
			sb.append("?");
			sb.append("session");
			sb.append("=");
			sb.append(AppState.sessionId);
			sb.append(CommonParams.commonParams);

			sb.append("&requestCode=UpdCustomer");

			JSONObject json = new JSONObject();

			try {
				json.put("sessionid", AppState.sessionId);
				json.put("id",CustomerState.customerId);
				// URLEncoder.encode throws NullPointerException for a null value, so each encoded
				// CustomerState field must be set before call runs.
				json.put("name", URLEncoder.encode(CustomerState.name,"UTF-8"));
				json.put("gender", CustomerState.gender);
				json.put("married", CustomerState.married);
				json.put("tel", CustomerState.tel);
				json.put("email", URLEncoder.encode(CustomerState.email,"UTF-8"));
				json.put("birthday", CustomerState.birthday);
				json.put("IDType", CustomerState.idType);
				json.put("ID_number", CustomerState.idNumber);
				json.put("companyid", CustomerState.companyId);
				json.put("addr", URLEncoder.encode(CustomerState.address,"UTF-8"));
				json.put("zip_code", CustomerState.zipCode);
				json.put("department", URLEncoder.encode(CustomerState.department,"UTF-8"));
				json.put("employee_number", CustomerState.employeeNumber);
				json.put("city_id", CustomerState.cityId);
				json.put("company_code", CustomerState.companyCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The JSON text is appended as a whole; only the fields encoded above were escaped.
			sb.append("&jsonPara=" + json);
			return JSON.getJSONObjectPost(loginurl, sb.toString(), 5);
		}
		else {
			// This writes "00000" into the shared CustomerState for any customerId of 0 or less,
			// even though this branch does not send company_code.
			if (CustomerState.customerId<=0) {
				CustomerState.companyCode="00000";
			}
			String loginurl = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
			StringBuffer sb = new StringBuffer();
			sb.append("?");
			sb.append("session");
			sb.append("=");
			sb.append(AppState.sessionId);
			sb.append(CommonParams.commonParams);

			sb.append("&requestCode=UpdCustomer");

			JSONObject json = new JSONObject();

			// No try block here, so a JSONException from put propagates out of call.
			json.put("sessionid", AppState.sessionId);
			json.put("id",CustomerState.customerId);
			// Both ids are sent, for example id 42 from CustomerState with related_id 7 from
			// AppState.
			json.put("related_id", AppState.customerId);

			json.put("name", URLEncoder.encode(CustomerState.name,"UTF-8"));
			json.put("gender", CustomerState.gender);
			json.put("married", CustomerState.married);
			json.put("tel", CustomerState.tel);
			json.put("email", URLEncoder.encode(CustomerState.email,"UTF-8"));
			json.put("birthday", CustomerState.birthday);
			json.put("IDType", CustomerState.idType);
			json.put("ID_number", CustomerState.idNumber);
			json.put("city_id", CustomerState.cityId);
			json.put("addr", URLEncoder.encode(CustomerState.address,"UTF-8"));
			json.put("zip_code", CustomerState.zipCode);

			sb.append("&jsonPara=" + json);
			return JSON.getJSONObjectPost(loginurl, sb.toString(), 5);
		}
	}
}
