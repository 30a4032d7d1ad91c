/*
 * Background task that calls the exam server's CUnionPayPay endpoint for the current order and
 * returns the parsed JSON.
 */
package unnamed;

import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class UnionPayLoader implements Callable<Object> {

	final CheckupPayActivity activity;

	public UnionPayLoader(CheckupPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call() {
		// The pay info's address field is sent as order_no, so getPayInfo must return a non-null
		// object before this runs.
		String url = AppConfig.examServerUrl + "/appapi/CUnionPayPay?order_no="
				+ CheckupPayActivity.getPayInfo(activity).address;
		String params = "";
		JSONObject json = JSON.getJSONObject(url, params, 5);
		return json;
	}

}
