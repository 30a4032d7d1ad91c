/*
 * Requests the attribute list of the product shown on the purchase screen and returns the server's
 * JSON reply. The product's productId is passed as a query parameter.
 */
package unnamed;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class ProductAttributeTask implements Callable<Object> {
    final PurchaseGoodsActivity activity;

    public ProductAttributeTask(PurchaseGoodsActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        String url = AppConfig.storeServersUrl + "/product/GetProductAttribute";
        String strParams = "?productId=" + this.activity.productId;
        return JSON.getJSONObject(url, strParams, 5);
    }
}
