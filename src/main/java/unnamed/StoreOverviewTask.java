/*
 * Fetches the store overview for the signed-in customer and returns the reply. The customer id is
 * narrowed to int and placed in the query string.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class StoreOverviewTask implements Callable<Object> {
    final HealthStoreMainActivity activity;

    public StoreOverviewTask(HealthStoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // 建立到服务器的连接
        String urlApi = AppConfig.storeServersUrl
                + "/bradaDorStore/GetStoreOverview?customerId="
                + (int) AppState.customerId;
        return JSON.getJSONObject(urlApi, "", 5);
    }
}
