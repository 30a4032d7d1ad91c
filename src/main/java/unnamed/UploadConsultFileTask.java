/*
 * Uploads the inquiry screen's current image data to the consult server as a JSON object with Type
 * 2 and FileData. The reply is printed and logged, then returned unchanged.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.InquiryActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadConsultFileTask implements Callable<Object> {

    final InquiryActivity activity;

    public UploadConsultFileTask(InquiryActivity inquiryDoctorCaseActivity) {
        super();
        this.activity = inquiryDoctorCaseActivity;
    }

    @Override
    public Object call() throws JSONException {
        JSONObject jsonList = new JSONObject();
        jsonList.put("Type", 2);
        jsonList.put("FileData", InquiryActivity.getImageData(this.activity));
        System.out.println(jsonList);
        String url = AppConfig.consultServerUrl + "/diagonline/UploadConsultFile";
        // The request object itself goes to the helper along with the upload URL.
        JSONObject result = JSON.getJSONObject(url, jsonList, 10000);

        System.out.println(result);
        Log.i("info", "jsonObjec 132 " + jsonList);
        Log.i("info ", "urlAPI  133 " + url);
        Log.i("info ", "urlAPI  134 " + result);
        return result;
    }
}
