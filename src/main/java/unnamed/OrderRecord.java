/*
 * Parses one consultation order with its chat history: order, doctor and customer ids, names, the
 * doctor's picture URL, and the "Records" array converted into ChatMessage objects. Each key is
 * checked with has before a strict getter, so a missing key gives 0 or "", while a present key of
 * the wrong type throws JSONException.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderRecord {

    private int orderId;

    private int doctorId;

    private int customerId;

    private String customerName;

    public String doctorName;

    public String doctorPictureUrl;

    public ArrayList<ChatMessage> records;

    public OrderRecord(JSONObject object) throws JSONException {

        if (object != null) {

            orderId = object.has("orderId") ? object.getInt("orderId") : 0;
            doctorId = object.has("doctorId") ? object.getInt("doctorId") : 0;
            customerId = object.has("customerId") ? object.getInt("customerId") : 0;
            customerName = object.has("customerName") ? object.getString("customerName") : "";
            doctorName = object.has("doctorName") ? object.getString("doctorName") : "";
            doctorPictureUrl =  object.has("doctorPictureUrl") ? object.getString("doctorPictureUrl") : "";

            // The list exists only for a non-null object; with null, records stays null.
            records = new ArrayList<ChatMessage>();
            JSONArray recordArray = null;
            if (object.has("Records")) {
                recordArray = object.getJSONArray("Records");
            }

            // An absent or empty "Records" array leaves records as an empty list.
            if ((recordArray!=null)&&(recordArray.length()>0)) {

                for(int i=0;i<recordArray.length();i++) {

                    JSONObject recordObj = recordArray.getJSONObject(i);
                    ChatMessage message = new ChatMessage(recordObj);
                    records.add(message);
                }
            }
        }
    }

}
