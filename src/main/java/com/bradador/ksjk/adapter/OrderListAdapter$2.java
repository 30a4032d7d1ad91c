/*
 * Click listener for one Order row: it calls handleAction with code 3, the order id and the order
 * total on the adapter's context, which must be an OrderListActivity or the cast throws.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import com.bradador.ksjk.ui.store.OrderListActivity;

import unnamed.Order;
import unnamed.OrderListAdapter;

public class OrderListAdapter$2 implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order item;

    public OrderListAdapter$2(OrderListAdapter adapter, Order item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((OrderListActivity) OrderListAdapter.getContext(adapter)).handleAction(3, item.getId(), item.getOrderTotal());
    }
}
