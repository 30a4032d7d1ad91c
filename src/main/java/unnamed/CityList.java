/*
 * Loads the cities where the drafted exam set can be booked, keyed by OrderDraft.examSetId and
 * extraExamIds plus the user and customer ids. loadCities clears cities, posts a CityByExamset
 * request and waits for the reply. On success it fills cities and passes the reply's message
 * object to CommonTools with the shared BookingManager.context. selectedCityId starts at -1.
 */
package unnamed;

import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityList {
        final BookingManager owner;
        public int selectedCityId;
        public ArrayList<City> cities;

        public CityList(BookingManager manager) {
            this.owner = manager;
            this.selectedCityId = -1;
            this.cities = new ArrayList<>();
        }

        /**
         * Returns false only when the reply is null or its "success" key is missing or not
         * boolean. Any other reply returns true, including one with "success" false. A city entry
         * that fails to parse stops the loop but keeps the cities read before it.
         */
        public final Boolean loadCities() throws InterruptedException, ExecutionException {
            boolean loaded = false;
            JSONObject result = null;
            this.cities.clear();

            try {
                String url = String.valueOf(AppConfig.examServerUrl) + "/ExamApi/PostAppCall";
                String query = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=CityByExamset";
                JSONObject params = new JSONObject();

                try {
                    params.put("id", OrderDraft.examSetId);
                    params.put("exatraIds", OrderDraft.extraExamIds);
                    params.put("userid", AppState.customerId);
                    params.put("customerid", CustomerState.customerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                query = query + "&jsonPara=" + params;
                GetServerTask task = new GetServerTask();
                result = task.execute(new String[]{url, query}).get();
                if(result == null) {
                    return Boolean.valueOf(false);
                } else {
                    loaded = result.getBoolean("success");
                    if(loaded) {
                        JSONArray cityArray = result.getJSONObject("data").getJSONArray("cities");
                        int length = cityArray.length();

                        for(int i = 0; i < length; ++i) {
                            JSONObject cityJson = cityArray.getJSONObject(i);
                            City city = new City(this);
                            city.id = cityJson.getInt("id");
                            city.index = -1;
                            city.name = cityJson.getString("name");
                            this.cities.add(city);
                        }

                        // This throws when errorCode is missing. That skips the message display,
                        // but the method still returns true with the cities already filled.
                        result.getInt("errorCode");
                        JSONObject message = result.getJSONObject("message");
                        int showType = message.getInt("showType");
                        (new CommonTools()).newPortShowMeg(BookingManager.context, showType, message);
                    }

                    // any received response counts as loaded
                    loaded = true;
                    return Boolean.valueOf(loaded);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return Boolean.valueOf(loaded);
            }
        }
    }
