/*
 * Receives a cart row image's measured height and stores it at the given index of the hosting
 * activity's offset list, reached through the adapter it was created with.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;

final class CartItemUpdater implements MeasureCallback {
    final CartAdapter adapter;

    CartItemUpdater(CartAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public final void onMeasure(int index, int height) {
        HealthStoreCreateOderActivity.getOffset(adapter.activity).set(index,
                height);
    }
}
