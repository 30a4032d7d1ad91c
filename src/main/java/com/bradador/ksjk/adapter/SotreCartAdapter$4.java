/*
 * Shared select listener for cart rows: it takes the StoreCart from the clicked view's tag, flips
 * its selected flag, keeps HealthStoreCartActivity.selectedGoods in step, writes the item back
 * into allGoods and notifies the activity.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.ui.store.HealthStoreCartActivity;

import com.bradador.ksjk.adapter.SotreCartAdapter;
import unnamed.StoreCart;

public class SotreCartAdapter$4 implements View.OnClickListener {
    final SotreCartAdapter adapter;

    public SotreCartAdapter$4(SotreCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's StoreCart, so this listener needs no row index.
        StoreCart good = (StoreCart) v.getTag();
        // 取消或者选中
        if (good.getSelected() == 1) {
            HealthStoreCartActivity.selectedGoods.remove(good);
            good.setSelected(0);
        } else {
            good.setSelected(1);
            HealthStoreCartActivity.selectedGoods.add(good);
        }
        HealthStoreCartActivity.allGoods.set(SotreCartAdapter.getItems(adapter).indexOf(good), good);
        // 刷新状态
        SotreCartAdapter.getActivity(adapter).onItemSelectionChanged();
    }
}
