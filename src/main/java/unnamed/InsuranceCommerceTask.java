/*
 * Fetches the insurance product list from the configured URL when run as a Callable and returns
 * the JSON helper's result as it is.
 */
package unnamed;

import com.bradador.ksjk.ui.InsuranceCommerceActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class InsuranceCommerceTask implements Callable<Object> {
    final InsuranceCommerceActivity activity;

    public InsuranceCommerceTask(InsuranceCommerceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject(AppConfig.insuranceProductsUrl, "", 5);
    }
}
