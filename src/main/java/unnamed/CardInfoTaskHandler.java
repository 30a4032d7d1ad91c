/*
 * Success callback that refills the static card list shown by CardInfoListActivity. It first
 * empties the list, refreshes the adapter and dismisses the progress dialog. Only when "Suc" is
 * true and "ErrCode" is 0 does it build a CardInfo from each "Data" element and hand the list to
 * the adapter.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.CardInfoListActivity;
import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public  final class CardInfoTaskHandler implements
		GetServerTaskHandler {
	@Override
	public void taskSuccessful(JSONObject json) {

		// Clearing before parsing means every failure path below leaves an empty list on screen.
		CardInfoListActivity.getCardInfoList().clear();
		CardInfoListActivity.adapter.notifyDataSetChanged();

		CardInfoListActivity.getProgressDialog().dismiss();
		try {
			// getBoolean and getInt throw when the key is missing. The catch below only prints the
			// trace, and hasLoaded is still reset afterwards.
			Boolean suc = json.getBoolean("Suc");
			if (!suc)
				return;
			int errCode = json.getInt("ErrCode");
			if (errCode != 0)
				return;
			JSONArray array = json.optJSONArray("Data");
			Log.i("info  maycardaccount 152 ", "array :" + array);
			if (array != null && array.length() > 0) {
				for (int index = 0; index < array.length(); index++) {
					// Each element must be a JSONObject. Anything else throws, leaving earlier
					// cards in the list with the adapter not updated.
					JSONObject extras = (JSONObject) array.get(index);

					CardInfo order = new CardInfo(extras);
					CardInfoListActivity.getCardInfoList().add(order);
					Log.i("info  maycardaccount 167 ", "extras :"
							+ order.toString());
				}

				Log.i("info  maycardaccount 169 ", "examOrderItems :"
						+ CardInfoListActivity.getCardInfoList().size());
				
				CardInfoListActivity.adapter.setItems(CardInfoListActivity.getCardInfoList());
				
				CardInfoListActivity.adapter.notifyDataSetChanged();
			} else {
				CardInfoListActivity.getCardInfoList().clear();
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		// Reached on every path except the early returns for Suc false or a nonzero ErrCode.
		CardInfoListActivity.hasLoaded = false;
	}

	@Override
	public void taskFailed() {
	}

}
