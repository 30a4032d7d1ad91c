/*
 * Opens PurchaseGoodsActivity with the product id for a tapped product row, ignoring taps while
 * the product list is null or empty.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;
import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;

public final class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final CatagoriedStoreProductActivity activity;

	public ProductItemClickListener(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	// 产品点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (activity.products == null || activity.products.size() == 0) {
			return;
		}
		// Example: a tap at list position 3 selects products.get(2).
		Product item = activity.products.get(position - 1); // 位置减一得到数据下标
		// Items whose type is 0 ignore the tap, and every other type opens the purchase screen.
		if (item.getType() == 0) {
			return;
		}
		int prodId = item.getId();
		// The intent is built from activity.context rather than the activity itself.
		Intent intent = new Intent(activity.context, PurchaseGoodsActivity.class);
		intent.putExtra("id", prodId);
		activity.startActivity(intent);
	}

}
