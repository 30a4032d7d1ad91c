/*
 * Handles the server reply for the card list. It first clears the shared card list and dismisses
 * the progress dialog. When Suc is true and ErrCode is 0, it rebuilds the list as CardInfo objects
 * from the Data array and refreshes the adapter. loadingFlag is reset only when parsing runs to
 * the end or an exception is caught; a false Suc or a non-zero ErrCode returns early instead.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.MyCardAccountActivity;
import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardAccountListHandler implements GetServerTask.GetServerTaskHandler {

	@Override
	public final void taskSuccessful(final JSONObject json) {

		// Clearing before parsing means a rejected or malformed reply leaves an empty list on
		// screen.
		MyCardAccountActivity.getCards().clear();
		MyCardAccountActivity.cardAdapter.notifyDataSetChanged();

		MyCardAccountActivity.getProgressDialog().dismiss();

		try {

			// getBoolean throws if Suc is absent; the catch below handles it and still resets the
			// loading flag.
			Boolean suc = json.getBoolean("Suc");

			if (suc) {

				int errCode = json.getInt("ErrCode");

				if (errCode == 0) {

					JSONArray optJSONArray = json.optJSONArray("Data");

					// An absent or empty "Data" array leaves the adapter showing the cleared list.
					if (optJSONArray != null && optJSONArray.length() > 0) {
						for (int i = 0; i < optJSONArray.length(); i++) {
							// An entry that is not an object makes this cast throw, which skips
							// setCards and leaves only the cards added before it in the list.
							JSONObject order = (JSONObject) optJSONArray.get(i);
							CardInfo extras = new CardInfo(order);
							MyCardAccountActivity.getCards().add(extras);

							Log.i("info  maycardaccount 167 ",
									"extras :" + extras.toString());

						}

						Log.i("info  maycardaccount 169 ",
								"examOrderItems :"
										+ MyCardAccountActivity.getCards()
												.size());

						MyCardAccountActivity.cardAdapter
								.setCards(MyCardAccountActivity.getCards());
						MyCardAccountActivity.cardAdapter
								.notifyDataSetChanged();
					} else {
						MyCardAccountActivity.getCards().clear();
					}

				} else {
					// a failed response returns without resetting the loading flag
					return;
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		MyCardAccountActivity.loadingFlag = false;

	}

	/**
	 * A failed task changes nothing here, so loadingFlag keeps its current value.
	 */
	@Override
	public final void taskFailed() {
	}

}
