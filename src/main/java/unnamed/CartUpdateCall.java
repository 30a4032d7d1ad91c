/*
 * Sends the cart shown in HealthStoreCartActivity to the store server's UpdateShoppingCartItems
 * endpoint and returns the reply from JSON.getJSONObject. The body holds CustomerId and an Actions
 * array with one {Id, Quantity, Action} object for each displayed item, in list order.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreCartActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartUpdateCall implements Callable<Object> {
    final HealthStoreCartActivity activity;

    public CartUpdateCall(HealthStoreCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws JSONException {
        StringBuilder sb = new StringBuilder(String.valueOf(AppConfig.storeDomain));
        String request_url = sb.append("/ShoppingCart/UpdateShoppingCartItems").toString();
        JSONObject para = new JSONObject();
        // The cast keeps only the low 32 bits of AppState.customerId.
        para.put("CustomerId", (int) AppState.customerId);
        JSONArray actions = new JSONArray();
        // The list is read again on each pass. Every element must be a CartItem, or the cast
        // throws ClassCastException. An empty list sends an empty Actions array.
        for (int i = 0; i < HealthStoreCartActivity.getDisplayedItems(this.activity).size(); i++) {
            JSONObject action = new JSONObject();
            action.put("Id", ((CartItem) HealthStoreCartActivity.getDisplayedItems(this.activity).get(i)).id);
            action.put("Quantity", ((CartItem) HealthStoreCartActivity.getDisplayedItems(this.activity).get(i)).quantity);
            action.put("Action", ((CartItem) HealthStoreCartActivity.getDisplayedItems(this.activity).get(i)).action);
            actions.put(action);
        }
        para.put("Actions", actions);
        return JSON.getJSONObject(request_url, para, 5);
    }
}
