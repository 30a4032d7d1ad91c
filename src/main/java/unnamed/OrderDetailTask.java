/*
 * Requests one order's details from the store server. It sends the id of the activity's current
 * order as the orderId query parameter. getOrder must not return null, or call() throws
 * NullPointerException.
 */
package unnamed;

import com.bradador.ksjk.ui.store.OrderDetailActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * 订单明细获取任务
 */
public final class OrderDetailTask implements Callable<Object> {
    final OrderDetailActivity activity;

    public OrderDetailTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // 建立到服务器的连接
        String urlApi = AppConfig.storeServersUrl + "/Order/GetOrderDetail";
        return JSON.getJSONObject(urlApi,
                "?orderId=" + OrderDetailActivity.getOrder(activity).getId(), 5);
    }
}
