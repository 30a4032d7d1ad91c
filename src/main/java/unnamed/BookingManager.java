/*
 * Coordinates one exam booking. Each instance owns a CheckSetList, CityList and CenterList, and
 * each of them receives this manager as its owner. The static context and handler are shared by
 * every instance, and CityList and CenterList read the context. The static initializer builds one
 * AddExamOrderCallable with its callbacks, and init stores the context and handler and then
 * submits that callable through TaskRunner.runSilently. The three static loaders each post a
 * PostAppCall request with a JSON jsonPara and wait on get() for the reply, so the calling thread
 * blocks until it arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradador.ksjk.entity.BookingEntity$2;
import com.bradador.ksjk.entity.BookingEntity$3;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingManager {
    /**
     * Static and shared by every instance; CenterList.loadCenters passes it to GetServerTask, and
     * CityList passes it to CommonTools.
     */
    public static Context context;
    public static Handler handler;
    public static HtmlInfo notice;
    public CheckSetList checkSetList;
    public CenterList centerList;
    public CityList cityList;
    public boolean loading;
    Boolean submitted;
    static Callable<Object> orderCallable;
    static Callback<Object> orderCallback;
    static Callback<Object> orderFailCallback;
    int pendingCount;

    /**
     * Returns -1 until something assigns centerList.selectedCenterId, because CenterList starts it
     * there.
     */
    public final int getSelectedCenterId() {
        return this.centerList.selectedCenterId;
    }

    public static void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * Each sub-list gets this manager as its owner, and none of them loads anything until
     * loadCities or loadCenters is called.
     */
    public BookingManager() {
        this.checkSetList = new CheckSetList(this);
        this.cityList = new CityList(this);
        this.centerList = new CenterList(this);
        this.loading = false;
        this.submitted = Boolean.valueOf(false);
        this.pendingCount = 0;
    }

    /**
     * The handler and context are stored before the task is submitted. The callable reads
     * OrderDraft and the session fields only when it runs, so they must be complete before init is
     * called.
     */
    public static void init(Context newContext, Handler newHandler) {
        handler = newHandler;
        context = newContext;
        TaskRunner.runSilently(newContext, orderCallable, orderCallback);
    }

    /**
     * Returns null when examSetId is 0 or below. Otherwise it waits for the server reply and
     * always returns an HtmlInfo. That object keeps its default fields if the reply is null,
     * "success" is false, or parsing fails.
     */
    public static HtmlInfo loadExamSetDetail(int examSetId, int isExtra) throws InterruptedException, ExecutionException {
        if(examSetId <= 0) {
            return null;
        } else {
            Boolean.valueOf(false);
            HtmlInfo info = new HtmlInfo();
            if(examSetId > 0) {
                String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
                String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=ExamSetDetail";
                JSONObject params = new JSONObject();

                try {
                    params.put("id", examSetId);
                    params.put("appOS", "android");
                    params.put("isExtra", isExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON is appended without URL encoding. For id 12 and isExtra 0, the jsonPara
                // value holds the keys id, appOS ("android") and isExtra.
                query = query + "&jsonPara=" + params;
                GetServerTask task = new GetServerTask();
                // get() blocks until the task finishes, and its InterruptedException or
                // ExecutionException passes straight on to the caller.
                JSONObject result = task.execute(new String[]{url, query}).get();
                if(result != null) {
                    try {
                        if(Boolean.valueOf(result.getBoolean("success")).booleanValue()) {
                            // getInt throws if "errorCode" is missing, and that skips both detail
                            // fields below. If only "detail" is missing, showTitle is
                            // already set when the exception stops the parsing.
                            result.getInt("errorCode");
                            JSONObject detail = result.getJSONObject("data").getJSONObject("examSetDetail");
                            info.showTitle = detail.getBoolean("isDescriptionUrl");
                            info.content = detail.getString("detail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return info;
        }
    }

    /**
     * Returns null when examSetId is 0 or below. Otherwise it returns an HtmlInfo whose content
     * stays unset if the request or the parsing fails.
     */
    public static HtmlInfo loadPrecaution(int examSetId) throws InterruptedException, ExecutionException {
        if(examSetId <= 0) {
            return null;
        } else {
            Boolean.valueOf(false);
            HtmlInfo info = new HtmlInfo();
            if(examSetId > 0) {
                try {
                    String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
                    String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=ExamPrecaution";
                    JSONObject params = new JSONObject();

                    try {
                        params.put("id", examSetId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    query = query + "&jsonPara=" + params;
                    GetServerTask task = new GetServerTask();
                    JSONObject result = task.execute(new String[]{url, query}).get();
                    // When errorCode is 0, precaution is read from the data object. With any other
                    // errorCode it is read from the top level of the reply. A missing key throws
                    // JSONException, which is caught and leaves content unset.
                    if(result != null && Boolean.valueOf(result.getBoolean("success")).booleanValue()) {
                        if(result.getInt("errorCode") == 0) {
                            result = result.getJSONObject("data");
                        }

                        info.content = result.getString("precaution");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return info;
        }
    }

    /**
     * Returns null when examSetId is 0 or below. Otherwise it replaces the static notice with a
     * fresh HtmlInfo before the request is sent and returns that object. A failed request
     * therefore still leaves notice as an empty HtmlInfo.
     */
    public static HtmlInfo loadNotice(int examSetId) throws InterruptedException, ExecutionException {
        if(examSetId <= 0) {
            return null;
        } else {
            Boolean.valueOf(false);
            notice = new HtmlInfo();
            if(examSetId <= 0) {
                return notice;
            } else {
                String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
                String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=GetNotice";
                JSONObject params = new JSONObject();

                try {
                    params.put("id", examSetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                query = query + "&jsonPara=" + params;
                GetServerTask task = new GetServerTask();
                JSONObject result = task.execute(new String[]{url, query}).get();
                // The reply is read as BookingEntity$3 reads it: the page is "Data" when "Suc" is
                // true and "ErrCode" is 0.
                if(result != null) {
                    try {
                        if(result.getBoolean("Suc") && result.getInt("ErrCode") == 0) {
                            notice.content = result.getString("Data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return notice;
            }
        }
    }

    static {
        // These are built once when the class loads, so every init call reuses the same callable
        // and callback objects.
        orderCallable = new AddExamOrderCallable();
        orderCallback = new BookingEntity$2();
        orderFailCallback = new BookingEntity$3();
    }
}
