/*
 * Loads the exam centers that fit the drafted exam set, city and extra exams, and turns one
 * center's raw pay entries into PayItem objects. loadCenters must run first, because findCenter
 * and loadPayItems search only the centers it filled. Both of those take the first center whose id
 * matches. selectedCenterId starts at -1 and is read through BookingManager.getSelectedCenterId.
 */
package unnamed;

import com.bradador.ksjk.utils.GetServerTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CenterList {
    final BookingManager owner;
    public int selectedCenterId;
    /**
     * This list is reused. loadPayItems clears and refills this same object, so a list returned
     * earlier changes on the next call.
     */
    public ArrayList<PayItem> payItems;
    public ArrayList<PayItem> allPayItems;
    public ArrayList<ExamCenter> centers;

    public CenterList(BookingManager manager) {
        this.owner = manager;
        this.selectedCenterId = -1;
        this.payItems = new ArrayList<>();
        this.allPayItems = new ArrayList<>();
        this.centers = new ArrayList<>();
    }

    /**
     * Returns the first center with the given id, or null when none matches, which includes any
     * call made before loadCenters has filled the list.
     */
    public final ExamCenter findCenter(int centerId) {
        ExamCenter center;
        for(Iterator<ExamCenter> iterator = this.centers.iterator(); iterator.hasNext(); center = null) {
            center = iterator.next();
            if(center.id == centerId) {
                return center;
            }
        }

        return null;
    }

    public final ArrayList<PayItem> loadPayItems(int centerId) {
        // The list is cleared before the search, so an unknown centerId returns null and also
        // leaves payItems empty.
        this.payItems.clear();
        Iterator<ExamCenter> iterator = this.centers.iterator();

        while(iterator.hasNext()) {
            ExamCenter center = iterator.next();
            if(center.id == centerId) {
                for(int i = 0; i < center.payInfos.length(); ++i) {
                    // An entry lacking examsetName, payPrice or payTips throws inside this try and
                    // is skipped on its own, while the other entries are still added. For example,
                    // with three entries where the second lacks payTips, two items are returned.
                    try {
                        JSONObject payJson = center.payInfos.getJSONObject(i);
                        PayItem item = new PayItem(this);
                        item.examSetName = payJson.getString("examsetName");
                        item.payPrice = payJson.getString("payPrice");
                        item.payTips = payJson.getString("payTips");
                        this.payItems.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return this.payItems;
            }
        }

        return null;
    }

    /**
     * Returns false when the reply is null, or when "success" is false, missing or not boolean.
     * With "success" true it returns true even if a later center entry fails to parse, and the
     * centers read before that failure stay in the list.
     */
    public final Boolean loadCenters() throws InterruptedException, ExecutionException {
        boolean loaded = false;
        JSONObject result = null;
        // Cleared up front, so a failed request leaves no centers from an earlier city or exam
        // set.
        this.centers.clear();

        try {
            String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
            String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=ExamCenterByCityExamset";
            JSONObject params = new JSONObject();

            try {
                params.put("examsetid", OrderDraft.examSetId);
                params.put("cityid", OrderDraft.cityId);
                params.put("extraExamsetIds", OrderDraft.extraExamIds);
                params.put("userId", AppState.customerId);
                params.put("customerId", CustomerState.customerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            query = query + "&jsonPara=" + params;
            // Unlike the other requests here, this task is built with the shared
            // BookingManager.context.
            GetServerTask task = new GetServerTask(BookingManager.context);
            result = task.execute(new String[]{url, query}).get();
            if(result == null) {
                return Boolean.valueOf(false);
            } else {
                loaded = result.getBoolean("success");
                if(loaded) {
                    JSONArray centerArray = result.getJSONObject("data").getJSONArray("centersData");
                    int length = centerArray.length();

                    for(int i = 0; i < length; ++i) {
                        JSONObject centerJson = centerArray.getJSONObject(i);
                        ExamCenter center = new ExamCenter(this);
                        center.evaluate = centerJson.getString("CenterEvaluate");
                        center.id = centerJson.getInt("id");
                        // index is always set to -1 here; no position is assigned during loading.
                        center.index = -1;
                        center.name = centerJson.getString("name");
                        center.address = centerJson.getString("addr");
                        center.coordinate = centerJson.getString("coordinateGD");
                        center.cost = (float)centerJson.getDouble("cost");
                        center.payInfos = centerJson.getJSONArray("payInfos");
                        this.centers.add(center);
                    }

                    return Boolean.valueOf(true);
                } else {
                    return Boolean.valueOf(loaded);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return Boolean.valueOf(loaded);
        }
    }
}
