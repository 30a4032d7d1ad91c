/*
 * Fetches the product slide-image information from the store server and returns the reply. The
 * second argument to getJSONObject is empty, so no body or query suffix is added.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * 滚动图像信息获取任务
 */
public final class SlideImageInfoTask implements Callable<Object>
{
    final HealthStoreMainActivity activity;

    public SlideImageInfoTask(HealthStoreMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final Object call()
    {
    	String urlApi = AppConfig.storeServersUrl + "/product/GetProductSlideImageInfo";
        return JSON.getJSONObject(urlApi, "", 5);
    }
}
