/*
 * Opens CatagoriedStoreProductActivity for the tapped category, passing its id as "catagory_id",
 * its name, and "search_bar" false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.CatagoriedStoreCatagoryActivity;
import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;

public final class CatagoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final CatagoriedStoreCatagoryActivity activity;

	public CatagoryItemClickListener(CatagoriedStoreCatagoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null or empty list ignores the click. Otherwise position indexes items directly, so
		// rows must map one to one onto that list.
		if (activity.items == null || activity.items.size() == 0) {
			return;
		}
		Product item = activity.items.get(position);
		// The Product's id is sent on as the category id.
		int catagoryId = item.getId();
		
		Intent intent = new Intent(activity, CatagoriedStoreProductActivity.class);
		intent.putExtra("catagory_id", catagoryId);
		intent.putExtra("search_bar", false);
		intent.putExtra("catagory_name", item.getName());
		
		activity.startActivity(intent);
	}

}
