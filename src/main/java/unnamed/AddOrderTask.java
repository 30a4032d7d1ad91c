/*
 * Builds the new-order request from the order-confirmation activity's state and posts it to the
 * store server's AddNewOrder endpoint. The body carries the total, the delivery and invoice flags,
 * the customer id, a fixed pay method, three checkout key/value attributes, one address id used
 * for both delivery and invoice, the selected shipping method, and the cart item ids. The server's
 * JSON reply is returned unchanged. Any JSONException raised while building the body reaches the
 * caller, because nothing here catches it.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddOrderTask implements Callable<Object> {
    final HealthStoreCreateOderActivity activity;

    public AddOrderTask(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws JSONException {
        JSONObject jsonObjec = new JSONObject();

        jsonObjec.put("OrderTotal",
                HealthStoreCreateOderActivity.getTotalMoney(activity));
        jsonObjec.put("NeedDelivery",
                HealthStoreCreateOderActivity.getNeedDelivery(activity));
        // The customer id is AppState.customerId narrowed to int. Every store request in these
        // tasks sends the same value, so keep them in step.
        jsonObjec.put("CustomerId", (int) AppState.customerId);
        jsonObjec.put("NeedInvoice",
                HealthStoreCreateOderActivity.getNeedInvoice(activity));

        // The pay method and the checkout description are fixed strings, so every order is sent
        // with the same two values whatever the user picked.
        jsonObjec.put("PayMethod", "Alipay");
        jsonObjec.put("CheckoutAttributeDescription", "公司");

        JSONArray checkoutAttributes = new JSONArray();
        JSONObject attribute = new JSONObject();
        attribute.put("Key", "NeedInvoice");
        // The top-level NeedInvoice is sent as a JSON boolean, but this attribute sends it as the
        // text "true" or "false".
        attribute.put("Value", HealthStoreCreateOderActivity
                .getNeedInvoice(activity) ? "true" : "false");
        checkoutAttributes.put(attribute);

        attribute = new JSONObject();
        attribute.put("Key", "InvoiceTitle");
        attribute.put("Value",
                HealthStoreCreateOderActivity.getInvoiceAddress(activity));
        checkoutAttributes.put(attribute);
        attribute = new JSONObject();
        attribute.put("Key", "InvoiceDescription");
        attribute.put("Value", "明细");
        checkoutAttributes.put(attribute);
        jsonObjec.put("CheckoutAttributes", checkoutAttributes);

        JSONObject DeliveryAddress = new JSONObject();
        JSONObject InvoiceAddress = new JSONObject();
        // With no current address, both address objects stay empty and are sent as {}. Otherwise
        // both carry the same AddressId.
        if (HealthStoreCreateOderActivity.getCurrentAddress(activity) != null) {
            DeliveryAddress.put("AddressId", HealthStoreCreateOderActivity
                    .getCurrentAddress(activity).getId());
            InvoiceAddress.put("AddressId", HealthStoreCreateOderActivity
                    .getCurrentAddress(activity).getId());
        }
        jsonObjec.put("DeliveryAddress", DeliveryAddress);
        jsonObjec.put("InvoiceAddress", InvoiceAddress);

        // The shipping fields are read with opt getters, so a missing key gives 0 for Id and ""
        // for Name and Description.
        JSONObject oj = new JSONObject();
        // 当前选中的shipping
        oj.put("Id",
                HealthStoreCreateOderActivity.getShippingInfo(activity).optInt(
                        "Id"));
        oj.put("Name", HealthStoreCreateOderActivity.getShippingInfo(activity)
                .optString("Name"));
        oj.put("Description",
                HealthStoreCreateOderActivity.getShippingInfo(activity)
                        .optString("Description"));
        // A missing or non-numeric Price makes optDouble return NaN. JSONObject.put rejects NaN
        // with a JSONException, so call() throws.
        oj.put("Price",
                HealthStoreCreateOderActivity.getShippingInfo(activity)
                        .optDouble("Price"));
        jsonObjec.put("ShippingMethod", oj);

        JSONArray cartitems = new JSONArray();
        // Each cart line sends only its Id. Quantities and attributes are not part of this body.
        for (StoreCart storeCart : HealthStoreCreateOderActivity
                .getProducts(activity)) {
            JSONObject obj = new JSONObject();
            obj.put("Id", storeCart.getId());

            cartitems.put(obj);
        }
        jsonObjec.put("CartItems", cartitems);

        System.out.println(jsonObjec);
        String url = AppConfig.storeServersUrl + "/Order/AddNewOrder";
        // The body object is passed in directly. This call's third argument is 10000, while most
        // other tasks here pass 5.
        JSONObject result = JSON.getJSONObject(url, jsonObjec, 10000);
        System.out.println(result);
        Log.i("info", "jsonObjec 132 " + jsonObjec);
        Log.i("info ", "urlAPI  133 " + url);
        Log.i("info ", "urlAPI  134 " + result);
        return result;
    }
}
