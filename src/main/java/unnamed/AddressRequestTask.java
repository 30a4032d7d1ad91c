/*
 * Fetches a state/province list from the store server and returns the JSON reply. The URL path and
 * query prefix come from the edit screen, followed by its current country id.
 */
package unnamed;

import com.bradador.ksjk.ui.store.StoreAddressEditActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class AddressRequestTask implements Callable<Object> {
    final StoreAddressEditActivity activity;

    public AddressRequestTask(StoreAddressEditActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject(
                AppConfig.storeServersUrl + StoreAddressEditActivity.getStateProvinceUrl(this.activity), StoreAddressEditActivity.getStateProvinceParam(this.activity) + StoreAddressEditActivity.getCountryId(this.activity), 5);
    }
}
