/*
 * Builds and posts the prepare-order request and returns the server's reply. The body holds the
 * customer id, the cart total, a tax of 0 and, for each cart line, its Id, ProductId and an
 * Attributes array parsed from the line's short description. Any exception from building, parsing
 * or the request is swallowed and gives null. The caller cannot tell a failure from an empty
 * reply.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrepareOrderTask implements Callable<Object> {
    final HealthStoreCreateOderActivity activity;

    public PrepareOrderTask(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        JSONObject result = null;
        try {
            JSONObject postObj = new JSONObject();
            postObj.put("CustomerId", (int) AppState.customerId);
            postObj.put("OrderTotal",
                    HealthStoreCreateOderActivity.getTotalMoney(activity));
            postObj.put("Tax", 0);
            JSONArray cartitems = new JSONArray();
            for (StoreCart storeCart : HealthStoreCreateOderActivity
                    .getProducts(activity)) {
                // Logs the cart size and each item's string form on every pass through the loop.
                Log.i("HealthStoreCreateOderActivity",
                        "storeCart  154: "
                                + HealthStoreCreateOderActivity.getProducts(
                                        activity).size() + "   :"
                                + storeCart.toString());
                JSONObject obj = new JSONObject();
                obj.put("Id", storeCart.getId());
                obj.put("ProductId", storeCart.getProductId());

                String descAttr = storeCart.getShortDescription();
                // A null, empty or literal "null" description (in any letter case, such as "NULL")
                // becomes "[]", so that item is sent with an empty Attributes array.
                if (descAttr == null || descAttr.length() == 0 || "null".equalsIgnoreCase(descAttr)) {
                    descAttr = "[]";
                }
                // The description must be JSON array text. Text such as "{}" or plain words throws
                // a JSONException here, and the whole call then returns null.
                JSONArray attrs = new JSONArray(descAttr);
                obj.put("Attributes", attrs);
                cartitems.put(obj);
            }
            postObj.put("CartItems", cartitems);

            // 建立到服务器的连接

            // 请求服务器参数控制
            String urlApi = AppConfig.storeServersUrl + "/Order/PrepareNewOrder";
            result = JSON.getJSONObject(urlApi, postObj, 10 * 1000);
        } catch (Exception ex) {
            // 如果是异常则返回null
        }
        return result;
    }
}
