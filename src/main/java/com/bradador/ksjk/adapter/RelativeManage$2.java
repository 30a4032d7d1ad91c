/*
 * Click listener that opens GoodsDetailActivity for one card of a CardInfoAdapter, passing the
 * card's descriptionUrl field as the product_id extra.
 */
package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.view.View;

import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import unnamed.CardInfo;
import unnamed.CardInfoAdapter;

public class RelativeManage$2 implements View.OnClickListener {
    final CardInfoAdapter adapter;
    private final int position;

    public RelativeManage$2(CardInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The card list is not checked for null here, so it must exist when the row is clicked.
        String productId = CardInfoAdapter.getCards(adapter).get(position).descriptionUrl;
        Intent intent = new Intent(CardInfoAdapter.getContext(adapter), GoodsDetailActivity.class);
        intent.putExtra("product_id", productId);
        CardInfoAdapter.getContext(adapter).startActivity(intent);
    }
}
