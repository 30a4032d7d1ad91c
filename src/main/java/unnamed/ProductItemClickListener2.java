/*
 * Opens the goods detail screen for a tapped card in the product list, passing the card's
 * descriptionUrl field as the product id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.MyAllProductsListActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

public final class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final MyAllProductsListActivity activity;

	public ProductItemClickListener2(MyAllProductsListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// The tapped position indexes the activity's static cards list, so that list must stay in
		// the same order as the adapter's rows.
		String exam_center_id = ((CardInfo) MyAllProductsListActivity.getCards().get(position)).id;
        String exam_center_name = ((CardInfo) MyAllProductsListActivity.getCards().get(position)).name;
        String orderid = ((CardInfo) MyAllProductsListActivity.getCards().get(position)).descriptionUrl;

        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("product_id", orderid);
        activity.startActivity(intent);
    }
}
