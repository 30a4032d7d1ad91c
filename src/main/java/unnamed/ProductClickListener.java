/*
 * Handles taps in a product grid. It takes the ProductItem at the tapped position and, when its id
 * is above 0, opens PurchaseGoodsActivity with that id in the "id" extra. An id of 0 or less opens
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;

final class ProductClickListener implements AdapterView.OnItemClickListener {

	final ExpandableStoreAdapter owner;
	public ProductClickListener(ExpandableStoreAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductItem p = (ProductItem) parent.getItemAtPosition(position);
		int productId = p.getId();
		if (productId > 0) {
			Intent intent = new Intent(owner.activity,
					PurchaseGoodsActivity.class);
			intent.putExtra("id", productId);
			owner.activity.startActivity(intent);
		}
	}
}
