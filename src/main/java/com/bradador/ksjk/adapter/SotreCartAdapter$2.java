/*
 * Minus button for one cart item: it lowers the quantity by one but never below 1, queues an
 * Update CartItem in pendingUpdates, writes the item back into allGoods and refreshes the cart.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.ui.store.HealthStoreCartActivity;

import unnamed.CartItem;
import com.bradador.ksjk.adapter.SotreCartAdapter;
import unnamed.StoreCart;

public class SotreCartAdapter$2 implements View.OnClickListener {
    final SotreCartAdapter adapter;
    private final StoreCart item;

    public SotreCartAdapter$2(SotreCartAdapter adapter, StoreCart item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * 商品数量的按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A quantity under 2 is first raised to 2, so the decrement below leaves 1; for example,
        // both 1 and 0 end at 1.
        if(item.getQuantity() < 2){
            item.setQuantity(2);
        }
        item.setQuantity(item.getQuantity()-1);
        HealthStoreCartActivity.pendingUpdates.add(new CartItem(item.getId(), item.getQuantity(), "Update"));
        HealthStoreCartActivity.allGoods.set(SotreCartAdapter.getItems(adapter).indexOf(item), item);
        SotreCartAdapter.getActivity(adapter);
        HealthStoreCartActivity.refreshAdapter();
    }
}
