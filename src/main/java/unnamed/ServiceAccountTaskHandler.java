/*
 * Handles a GetServerTask result for MyServiceAccountActivity: it empties the shared account list
 * and closes the loading dialog, then turns each object in Data into a CardInfo row and shows the
 * have-data or no-data layout.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.bradador.ksjk.ui.MyServiceAccountActivity;
import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceAccountTaskHandler implements GetServerTask.GetServerTaskHandler {

	@Override
	public void taskSuccessful(final JSONObject jsonResult) {
		// Clearing first means an error or empty response leaves no old rows.
		MyServiceAccountActivity.getAccountList().clear();
		MyServiceAccountActivity.serviceAccountAdapter.notifyDataSetChanged();
		AppState.token = "";
		MyServiceAccountActivity.getLoadingDialog().dismiss();
		try {
			final boolean isSuc = jsonResult.getBoolean("Suc");

			// A failed response leaves the visibility flag untouched
			if (!isSuc || jsonResult.getInt("ErrCode") != 0) {
				return;
			}

			// For example Data with two objects adds two CardInfo rows and shows the have-data
			// layout; a missing or empty array shows the no-data layout.
			final JSONArray array = jsonResult.optJSONArray("Data");
			Log.i("info  maycardaccount 152 ", "array :" + array);
			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					final JSONObject obal = (JSONObject) array.get(i);

					final CardInfo card = new CardInfo(obal);
					MyServiceAccountActivity.getAccountList().add(card);
				}

				MyServiceAccountActivity.getHaveDataLayout()
						.setVisibility(View.VISIBLE);
				MyServiceAccountActivity.getNoDataLayout().setVisibility(
						View.GONE);
				MyServiceAccountActivity.serviceAccountAdapter
						.setItems(MyServiceAccountActivity.getAccountList());
				MyServiceAccountActivity.serviceAccountAdapter
						.notifyDataSetChanged();
			} else {
				MyServiceAccountActivity.getHaveDataLayout().setVisibility(
						View.GONE);
				MyServiceAccountActivity.getNoDataLayout().setVisibility(
						View.VISIBLE);
				MyServiceAccountActivity.getAccountList().clear();
			}
		} catch (final Exception e) {
			// A missing Suc or ErrCode key, or a non-object entry, ends up here; isVisible is
			// still reset after.
			e.printStackTrace();
		}
		MyServiceAccountActivity.isVisible = false;

	}

	@Override
	public void taskFailed() {

	}
}
