/*
 * Turns the server's order reply into the shared list of MyFinishBookingListActivity. When Suc is
 * true and ErrCode is 0, it clears the list and copies each order whose status_id is not 1 into a
 * HashMap of named fields. It then shows either the empty view or the list view, passes the list
 * to the adapter and sorts it with OrderIdComparator2. Any JSON error ends parsing in the catch
 * block and keeps the orders added before it.
 */
package unnamed;

import android.view.View;

import com.bradador.ksjk.ui.MyFinishBookingListActivity;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FinishBookingListLoader implements GetServerTask.GetServerTaskHandler {

	@Override
	public final void taskSuccessful(final JSONObject json) {

		try {
			Boolean suc = json.getBoolean("Suc");
			// A false Suc or a non-zero ErrCode leaves the existing list and views untouched.
			if (suc != null && suc) {
				int errCode = json.getInt("ErrCode");

				if (errCode == 0) {
					// Cleared only after success is confirmed, so a rejected reply keeps the
					// previous orders on screen.
					MyFinishBookingListActivity.getOrderList().clear();

					final JSONObject data = json.getJSONObject("Data");

					// All three arrays must be present; getJSONArray throws on a missing key, and
					// the catch then ends the load with the list already cleared.
					final JSONArray orders = data.getJSONArray("order");
					final JSONArray from = data.getJSONArray("from");
					final JSONArray to = data.getJSONArray("to");

					final int length = orders.length();
					for (int i = 0; i < length; i++) {
						JSONObject order = orders.getJSONObject(i);
						int status_id = order.getInt("status_id");

						// Orders whose status_id is 1 are left out of this list.
						if (status_id != 1) {
							// These keys are what the other handlers read. order_id must stay an
							// Integer for the comparator's cast, and exam_set_id, exam_center_id,
							// order_id, extraSetIds and extraSetNames feed the detail and notice
							// pages. A missing field throws and stops the loop, leaving the
							// earlier orders in the list.
							HashMap<String, Object> extras = new HashMap<String, Object>();
							extras.put("order_id", order.getInt("id"));
							extras.put("customer_id",
									order.getInt("customer_id"));
							extras.put("exam_center_id",
									order.getInt("exam_center_id"));
							extras.put("city_id", order.getInt("city_id"));
							extras.put("city_name",
									order.getString("city_name"));
							extras.put("exam_set_id",
									order.getInt("exam_set_id"));
							extras.put("exam_set_name",
									order.getString("exam_set_name"));
							extras.put("customer_name",
									order.getString("customer_name"));
							extras.put("exam_center_name",
									order.getString("exam_center_name"));
							extras.put("exam_center_addr",
									order.getString("exam_center_addr"));
							extras.put("coordinateGD",
									order.getString("coordinateGD"));
							extras.put("pay_mode_id",
									order.getInt("pay_mode_id"));
							extras.put("pay_mode_name",
									order.getString("pay_mode_name"));
							extras.put("date", order.getString("date"));
							extras.put("status_id",
									order.getInt("status_id"));
							// price and payamount are stored as Double, the other numeric fields
							// as Integer, and the text fields as String.
							extras.put("price", order.getDouble("price"));
							extras.put("leftTime", order.getString("leftTime"));
							extras.put("leftMinutes",
									order.getString("leftMinutes"));

							extras.put("extraSetIds",
									order.getString("extraSetIds"));
							extras.put("extraSetNames",
									order.getString("extraSetNames"));

							extras.put("changflg",
									order.getInt("changflg"));

							extras.put("payamount",
									order.getDouble("payamount"));

							extras.put("cancelable", order.getInt("cancelable"));

							MyFinishBookingListActivity.getOrderList().add(extras);
						}
					}

					// An empty result, for example when every order had status_id 1, shows the
					// no-booking layout and hides the list.
					if (MyFinishBookingListActivity.getOrderList() == null
							|| MyFinishBookingListActivity.getOrderList().size() == 0) {
						MyFinishBookingListActivity.getNoBookingLayout().setVisibility(View.VISIBLE);
						MyFinishBookingListActivity.getListView().setVisibility(View.GONE);
					} else {
						MyFinishBookingListActivity.getNoBookingLayout().setVisibility(View.GONE);
						MyFinishBookingListActivity.getListView().setVisibility(View.VISIBLE);
					}

					MyFinishBookingListActivity.checkupAdapter
							.updateData(MyFinishBookingListActivity.getOrderList());
					// Sorts the same list object handed to updateData. The comparator puts higher
					// order ids first.
					Collections.sort(MyFinishBookingListActivity.getOrderList(),
							new OrderIdComparator2(this));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A failed task leaves the list and both views as they were.
	 */
	@Override
	public final void taskFailed() {
	}

}
