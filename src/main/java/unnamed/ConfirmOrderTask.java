/*
 * Asks the store server to mark an order completed and returns its JSON reply. The id from
 * OrderListActivity.getPosition is sent both in the query string and as OrderId in the JSON body.
 * A JSONException from put reaches the caller.
 */
package unnamed;

import com.bradador.ksjk.ui.store.OrderListActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmOrderTask implements Callable<Object> {
	final OrderListActivity activity;

	public ConfirmOrderTask(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call() throws JSONException {
		// 建立到服务器的连接
		String urlApi = AppConfig.storeServersUrl + "/Order/ConfirmOrderCompleted?OrderId="
				+ OrderListActivity.getPosition(activity);
		JSONObject params = new JSONObject();
		params.put("OrderId", OrderListActivity.getPosition(activity));
		return JSON.getJSONObject(urlApi, params, 5);
	}
}
