/*
 * Handles the server reply for the row at a CheckupListAdapter's cancel position. If the reply
 * fails, it shows the reply's message object through CommonTools. If it succeeds, it removes that
 * row from the order list and the check list and refreshes the adapter and any open main, account
 * and card-list screens. It then shows the reply's message content.
 */
package unnamed;

import com.bradador.ksjk.adapter.CheckupListAdapter;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.CardInfoListActivity;
import com.bradador.ksjk.ui.MyServiceAccountActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckupTaskHandler implements GetServerTask.GetServerTaskHandler {
	final CheckupListAdapter adapter;

	public CheckupTaskHandler(CheckupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void taskSuccessful(JSONObject result) {
		try {
			// getBoolean throws if success is missing; the catch only prints the exception, so no
			// row is removed.
			boolean cancelState = result.getBoolean("success");
			if (!cancelState) {
				System.out.println(CheckupListAdapter.getContext(adapter));
				JSONObject tmp = result.getJSONObject("message");
				// On failure the message object's showType picks how CommonTools presents it.
				int showType = tmp.getInt("showType");
				new CommonTools().newPortShowMeg(CheckupListAdapter.getContext(adapter), showType, tmp);
			} else {
				// Removal uses getCancelPosition, so that position must still point at the entry
				// when this reply arrives.
				CheckupListAdapter.getOrderList(adapter).remove(CheckupListAdapter.getCancelPosition(adapter));
				adapter.notifyDataSetChanged();

				if (SlideMainActivity.instance != null)
					SlideMainActivity.instance.refreshCurrentPage();
				if (MyServiceAccountActivity.instance != null)
					MyServiceAccountActivity.instance.reloadAccounts();
				if (CardInfoListActivity.instance != null)
					CardInfoListActivity.instance.finish();

				String message = result.getJSONObject("message")
						.getString("content");
				// On success the display type comes from errorCode, not from showType, and an
				// empty content string shows nothing.
				int showType = result.getInt("errorCode");
				if (message != null && message.length() != 0) {
					new CommonTools().showMsg(message, showType, CheckupListAdapter.getContext(adapter));
				}
			}

			if (cancelState) {
				// the removed row's tick goes too, so the ticks stay in line with the rows
				CheckupListAdapter.getCheckItemsOf(adapter).remove(CheckupListAdapter.getCancelPosition(adapter));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void taskFailed() {

	}
}
