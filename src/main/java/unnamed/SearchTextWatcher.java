/*
 * Starts a new product search whenever the search text changes to a non-empty value, first
 * resetting paging and the product list. Only onTextChanged has a body.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;

public final class SearchTextWatcher implements TextWatcher {

	final CatagoriedStoreProductActivity activity;

	public SearchTextWatcher(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.keyword = s.toString();
		// Clearing the field keeps the old results and paging and starts no request, but keyword
		// still becomes the empty string the next load sends.
		if (!activity.keyword.isEmpty()) {
			CatagoriedStoreProductActivity.setPage(0);
			CatagoriedStoreProductActivity.setLoadedCount(0);
			activity.products.clear();
			TaskRunner.runSilently(activity.activity, activity.loader,
					activity.callback);
		}
	}

}
