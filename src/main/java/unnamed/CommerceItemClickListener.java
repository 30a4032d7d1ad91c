/*
 * Opens the purchase screen for a tapped insurance product and passes its id under "id". Taps on
 * entries with type 0 are skipped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.InsuranceCommerceActivity;
import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;

public final class CommerceItemClickListener implements AdapterView.OnItemClickListener {
    final InsuranceCommerceActivity activity;

    public CommerceItemClickListener(InsuranceCommerceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's products list directly, so that list must follow the
        // adapter's order; a null or empty list makes the tap do nothing.
        if(this.activity.products != null && this.activity.products.size() != 0) {
            ProductType productType = this.activity.products.get(position);
            if(productType.getType() == 0) {
                return;
            }

            int productId = productType.getId();
            Intent intent = new Intent(this.activity, PurchaseGoodsActivity.class);
            intent.putExtra("id", productId);
            this.activity.startActivity(intent);
        }
    }
}
