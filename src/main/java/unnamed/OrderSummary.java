/*
 * Parses one row of an order list: id, status id and name, price, customer and doctor ids and
 * names, a date-time string and the doctor's picture URL. Every key is tested with has first, so
 * missing keys give 0 or "", while a present value of the wrong type makes the strict getter throw
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderSummary {
    public int id;
    private int statusId;
    public String statusName;
    public int price;
    public int customerId;
    private int doctorId;
    private String customerName;
    public String doctorName;
    public String dateTime;
    public String doctorPictureUrl;

    /**
     * A null object leaves every field at its Java default, with strings null.
     */
    public OrderSummary(JSONObject object) throws JSONException {

        if (object != null) {

            /**
             * Id
             */
            id = object.has("Id") ? object.getInt("Id") : 0;
            // Unlike "Id", these keys start lowercase, and org.json matches keys case-sensitively.
            statusId = object.has("statusId") ? object.getInt("statusId") : 0;
            statusName = object.has("statusName") ? object.getString("statusName") : "";
            price = object.has("price") ? object.getInt("price") : 0;
            customerId = object.has("customerId") ? object.getInt("customerId") : 0;
            doctorId = object.has("doctorId") ? object.getInt("doctorId") : 0;
            customerName = object.has("customerName") ? object.getString("customerName") : "";
            doctorName = object.has("doctorName") ? object.getString("doctorName") : "";
            dateTime = object.has("dateTime") ? object.getString("dateTime") : "";
            doctorPictureUrl = object.has("doctorPictureUrl") ? object.getString("doctorPictureUrl") : "";
        }
    }

}
