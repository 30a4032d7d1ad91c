/*
 * Background task that posts the current order draft to the exam server's PostAppCall endpoint
 * with request code GetExamOrderDetail. It returns the parsed JSON reply, or null when the
 * activity already marks a load as running.
 */
package unnamed;

import com.bradador.ksjk.ui.CheckupBookingDetailActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingDetailLoader implements Callable<Object> {

	final CheckupBookingDetailActivity activity;

	public BookingDetailLoader(CheckupBookingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call() throws JSONException {
		// Guard against overlapping requests: the loading flag is set below and never cleared in
		// this class, so the result handler must reset it or every later call returns null.
		if (CheckupBookingDetailActivity.isLoading(activity)) {
			return null;
		}
		CheckupBookingDetailActivity.setLoading(activity, true);

		String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
		String params = "?session=" + AppState.sessionId + CommonParams.commonParams
				+ "&requestCode=" + "GetExamOrderDetail";

		JSONObject input = new JSONObject();
		input.put("userid", AppState.customerId);
		input.put("customerid", CustomerState.customerId);
		input.put("examsetid", OrderDraft.examSetId);
		input.put("exatraIds", OrderDraft.extraExamIds);
		input.put("examcenterid", OrderDraft.examCenterId);
		input.put("bookDate", OrderDraft.bookDate);
		input.put("oldOrderId", OrderDraft.orderId);

		// The draft object is appended as its JSON text after the session and common parameters.
		params += "&jsonPara=" + input;

		JSONObject json = JSON.getJSONObjectPost(url, params, 5);
		return json;
	}

}
