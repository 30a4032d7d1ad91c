/*
 * Fetches the signed-in customer's addresses from the store server. It returns the JSON reply, or
 * null when any exception is thrown.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CustomerAddressTask implements Callable<Object> {
    final HealthStoreCreateOderActivity activity;

    public CustomerAddressTask(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        JSONObject jobjCustomerAddress = null;
        try {
            // 建立到服务器的连接
            String urlApi = AppConfig.storeServersUrl
                    + "/Address/GetCustomerAddress";
            // Here the second argument is a query string, not a JSON body. The customer id is
            // narrowed to int, so an id of 42 is sent as "?CustomerId=42".
            jobjCustomerAddress = JSON.getJSONObject(urlApi, "?CustomerId="
                    + (int) AppState.customerId, 10 * 1000);
            System.out.println(jobjCustomerAddress);
        } catch (Exception ex) {
            // 如果是异常则返回null
            jobjCustomerAddress = null;
        }
        return jobjCustomerAddress;
    }
}
