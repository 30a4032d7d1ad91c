/*
 * Builds the AddExamOrder request for the booking being drafted and hands it to
 * JSON.getJSONObject, returning that call's result. The order fields come from OrderDraft and the
 * user ids from AppState and CustomerState, all read when call() runs, so those statics must be
 * filled before the task is run. Every field goes into one JSON object that is URL-encoded into
 * the jsonPara query parameter of the PostAppCall endpoint.
 */
package unnamed;

import android.net.Uri;

import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class AddExamOrderCallable implements Callable<Object> {
    @Override
    public final Object call() {
        String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
        String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=AddExamOrder";
        JSONObject params = new JSONObject();

        try {
            System.out.println(CommonParams.commonParams);
            params.put("customerid", CustomerState.customerId);
            // An orderId of 0 or below leaves the "orderid" key out of the request entirely.
            if(OrderDraft.orderId > 0) {
                params.put("orderid", OrderDraft.orderId);
            }

            params.put("user_id", AppState.customerId);
            params.put("exam_set_id", OrderDraft.examSetId);
            params.put("exatraIds", OrderDraft.extraExamIds);
            params.put("orderItemId", OrderDraft.orderItemId);
            params.put("exam_center_id", OrderDraft.examCenterId);
            params.put("type", OrderDraft.bookingType);
            params.put("price", OrderDraft.price);
            params.put("payModeId", OrderDraft.payModeId);
            params.put("bookDate", OrderDraft.bookDate);
            params.put("report_type", OrderDraft.reportType);
            params.put("email", OrderDraft.email);
            params.put("addr", OrderDraft.address);
            params.put("zip_code", OrderDraft.zipCode);
            params.put("sourceType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is URL-encoded here, while the BookingManager, CityList and CenterList
        // requests append it raw.
        String jsonPara = "&jsonPara=" + Uri.encode(params.toString());
        return JSON.getJSONObject(url, query + jsonPara, 5);
    }
}
