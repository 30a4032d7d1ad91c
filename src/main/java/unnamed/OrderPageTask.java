/*
 * Requests the next page of the customer's orders for the current status filter. Nothing else runs
 * while the activity's loading flag is set.
 */
package unnamed;

import com.bradador.ksjk.ui.store.OrderListActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 订单页任务
 */
public final class OrderPageTask implements Callable<Object> {
    final OrderListActivity activity;

    public OrderPageTask(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        JSONObject collection = null;
        // 建立到服务器的连接
        // 只有在没有加载的时候才读取服务器数据
        if (!OrderListActivity.isLoading(activity)) {
            // 更新当前页面索引及加载状态
            OrderListActivity.setPage(activity,
                    OrderListActivity.getPage(activity) + 1);
            // Nothing here clears this flag, so every later call returns null until something else
            // resets it.
            OrderListActivity.setLoading(activity, true);

            // 请求服务器参数控制
            String urlApi = AppConfig.storeServersUrl + "/Order/GetOrderPageList";
            collection = JSON.getJSONObject(urlApi, "?customerId="
                    + (int) AppState.customerId + "&orderStatus=" + OrderListActivity.statusFilter
                    + "&pageIndex=" + OrderListActivity.getPage(activity)
                    + "&pageSize=" + OrderListActivity.getPageSize(activity), 5);

        }
        return collection;
    }

}
