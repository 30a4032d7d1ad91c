/*
 * Posts the item being bought to the store's add-to-cart endpoint and returns the server's JSON
 * reply. Product id, quantity, price and chosen attributes come from the purchase screen's cart,
 * and the customer id comes from shared app state.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddToCartTask implements Callable<Object> {
    final PurchaseGoodsActivity activity;

    public AddToCartTask(PurchaseGoodsActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() throws JSONException {
        String url = AppConfig.storeServersUrl + "/ShoppingCart/AddToCart?CustomerId=" + ((int) AppState.customerId);
        JSONObject inputJson = new JSONObject();
        inputJson.put("ProductId", PurchaseGoodsActivity.getStoreCart(this.activity).getProductId());
        Log.i("PurchaseGoodsActivity", " ProductId : " + PurchaseGoodsActivity.getStoreCart(this.activity).getProductId());
        inputJson.put("CustomerId", (int) AppState.customerId);
        inputJson.put("Quantity", PurchaseGoodsActivity.getStoreCart(this.activity).getQuantity());
        // Price is held as a string and parsed here, so a non-numeric value throws
        // NumberFormatException out of call().
        inputJson.put("Price", Float.parseFloat(PurchaseGoodsActivity.getStoreCart(this.activity).getPrice()));
        // Copy of the selected attributes without the display-only fields
        JSONArray tempAttributes = new JSONArray(this.activity.attributeValues.toString());
        // Rebuilding the array from its text gives an independent copy, so removing keys below
        // leaves the activity's attributeValues untouched.
        for (int m = 0; m < tempAttributes.length(); m++) {
            tempAttributes.optJSONObject(m).remove("attributeNames");
            tempAttributes.optJSONObject(m).remove("TextPrompt");
        }
        inputJson.put("Attributes", tempAttributes);
        return JSON.getJSONObject(url, inputJson, 5);
    }
}
