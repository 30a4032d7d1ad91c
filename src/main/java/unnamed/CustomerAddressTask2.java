/*
 * Fetches the current customer's saved addresses from the store server and returns the JSON reply.
 */
package unnamed;

import com.bradador.ksjk.ui.store.StoreAddressManageActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CustomerAddressTask2 implements Callable<Object> {
    final StoreAddressManageActivity activity;

    public CustomerAddressTask2(StoreAddressManageActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        JSONObject json;
        try {
            json = JSON.getJSONObject(AppConfig.storeServersUrl + "/Address/GetCustomerAddress", "?CustomerId=" + ((int) AppState.customerId), 10000);
            System.out.println(json);
        } catch (Exception e) {
            // Any failure, network or parsing, becomes a null result, so callers must check for
            // null.
            json = null;
        }
        return json;
    }
}
