/*
 * Plus button for one cart item: it raises the quantity by one with no upper limit, queues an
 * Update CartItem in pendingUpdates and refreshes the cart.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.ui.store.HealthStoreCartActivity;

import unnamed.CartItem;
import com.bradador.ksjk.adapter.SotreCartAdapter;
import unnamed.StoreCart;

public class SotreCartAdapter$3 implements View.OnClickListener {
    final SotreCartAdapter adapter;
    private final StoreCart item;

    public SotreCartAdapter$3(SotreCartAdapter adapter, StoreCart item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setQuantity(item.getQuantity()+1);
        HealthStoreCartActivity.pendingUpdates.add(new CartItem(item.getId(), item.getQuantity(), "Update"));
        // The item must be in the adapter's items and allGoods must share their index order,
        // because indexOf gives -1 for a missing item and set would throw.
        HealthStoreCartActivity.allGoods.set(SotreCartAdapter.getItems(adapter).indexOf(item), item);
        SotreCartAdapter.getActivity(adapter);
        HealthStoreCartActivity.refreshAdapter();
    }
}
