/*
 * Requests the picture list of the purchase screen's product by productId. The JSON reply is
 * returned unparsed to the caller.
 */
package unnamed;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class ProductPicturesTask implements Callable<Object> {
    final PurchaseGoodsActivity activity;

    public ProductPicturesTask(PurchaseGoodsActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        String url = AppConfig.storeServersUrl + "/product/GetProductPictures";
        String strParams = "?productId=" + this.activity.productId;
        return JSON.getJSONObject(url, strParams, 5);
    }
}
