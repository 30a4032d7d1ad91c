/*
 * Click listener for one Order row: it calls handleAction with code 2 and the order id, with no
 * extra value, on the adapter's context, which must be an OrderListActivity or the cast throws.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.ui.store.OrderListActivity;

import unnamed.Order;
import unnamed.OrderListAdapter;

public class OrderListAdapter$3 implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order item;

    public OrderListAdapter$3(OrderListAdapter adapter, Order item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((OrderListActivity) OrderListAdapter.getContext(adapter)).handleAction(2, item.getId(), null);
    }
}
