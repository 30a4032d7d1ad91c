/*
 * Click listener that opens CardInfoListActivity for one card of a CardInfoAdapter, sending the
 * card's id as ParentAssetId and its name as ParentAssetName in a Bundle, and starts it from the
 * adapter's context.
 */
package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradador.ksjk.ui.CardInfoListActivity;

import unnamed.CardInfo;
import unnamed.CardInfoAdapter;

public class RelativeManage$1 implements View.OnClickListener {
    final CardInfoAdapter adapter;
    private final int position;

    public RelativeManage$1(CardInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When the card list is null the click does nothing. When it is set, the stored position
        // must still be a valid index.
        if (CardInfoAdapter.getCards(adapter) != null) {
            String id = CardInfoAdapter.getCards(adapter).get(position).id;
            String name = CardInfoAdapter.getCards(adapter).get(position).name;
            String serviceCode = CardInfoAdapter.getCards(adapter).get(position).serviceCode;
            Bundle bundle = new Bundle();
            Intent inentItem = new Intent(CardInfoAdapter.getContext(adapter), CardInfoListActivity.class);
            bundle.putString("ParentAssetId", id);
            bundle.putString("ParentAssetName", name);
            // putExtras copies the bundle's entries into the intent, so the activity reads them as
            // ordinary extras.
            inentItem.putExtras(bundle);
            CardInfoAdapter.getContext(adapter).startActivity(inentItem);
        }
    }
}
