/*
 * Change-button handler for one order row. It stores the row's order in the shared selectedOrder.
 * It then asks the server whether the order can be changed, using request code ExamOrderChangeable
 * and a JSON body with orderId and customerId. TaskRunner delivers the reply to the adapter's
 * taskSuccessful_newport, which can lead to openBookingForChange reading selectedOrder. For that
 * reason the field is set before the request starts.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.utils.NewPortGetPara;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskRunner;

class CheckupListAdapter$4 implements View.OnClickListener {
	final CheckupListAdapter adapter;
	private final int position;

	CheckupListAdapter$4(CheckupListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		NewPortGetPara npgp = new NewPortGetPara(
				CheckupListAdapter.getContext(adapter));

		CheckupListAdapter.selectedOrder = (HashMap<String, Object>) CheckupListAdapter.getOrderList(adapter).get(position);
		// The Integer casts need order_id and customer_id to be present as Integer values; a
		// missing key throws when it is unboxed.
		int orderId = (Integer)CheckupListAdapter.selectedOrder.get("order_id");
		int customerId = (Integer)CheckupListAdapter.selectedOrder.get("customer_id");
		JSONObject ordc = new JSONObject();
		try {
			ordc.put("orderId", orderId);
			ordc.put("customerId", customerId);
			npgp.setRequestCode("ExamOrderChangeable");
			npgp.setJsonPara(ordc.toString());

			new TaskRunner();
			TaskRunner.runWithHandler(CheckupListAdapter.getContext(adapter),
					npgp.GetNewPortParaCallable,
					npgp.GetNewPortParaCallback, adapter.portHandler);// 结果回调给适配器

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
