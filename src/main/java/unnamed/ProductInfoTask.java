/*
 * Requests the detail record of the purchase screen's product by productId and returns the store
 * server's JSON reply for the caller to parse.
 */
package unnamed;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class ProductInfoTask implements Callable<Object> {
    final PurchaseGoodsActivity activity;

    public ProductInfoTask(PurchaseGoodsActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        String url = AppConfig.storeServersUrl + "/product/GetProductInfo";
        String strParams = "?productId=" + this.activity.productId;
        return JSON.getJSONObject(url, strParams, 5);
    }
}
