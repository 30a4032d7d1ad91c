/*
 * Handles a click on a banner advert. Only adverts whose action type is "ProductBuy" react: they
 * open PurchaseGoodsActivity with the action key as the integer "id" extra, and every other type
 * is ignored.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.view.View;

import unnamed.AdvertItem;
import unnamed.SlideImageCallback;

/**
 * 购物平台广告点击监听
 */
public class AdvertClickListener implements View.OnClickListener {

    public AdvertClickListener(SlideImageCallback c, AdvertItem item) {
        super();
        this.callback = c;
        this.advert = item;
    }

    private final AdvertItem advert;
    final SlideImageCallback callback;

    @Override
    public void onClick(View v) {
        String actionType = this.advert.getActionType();
        if ("ProductBuy".equals(actionType)) {
            try {
                String actionKey = advert.getActionKey();
                Intent intent = new Intent(SlideImageCallback.getActivity(callback), PurchaseGoodsActivity.class);
                // A null or non-numeric action key makes parseInt throw, and the empty catch then
                // drops the click without opening anything.
                intent.putExtra("id", Integer.parseInt(actionKey));
                SlideImageCallback.getActivity(this.callback).startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

}
