/*
 * Click handler for a card's description link. It opens GoodsDetailActivity for the card at the
 * captured position and passes that card's descriptionUrl as the product_id extra.
 */
package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.view.View;

import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import unnamed.CardInfo;
import unnamed.ServiceInCountAdapter;

/**
 * 服务简介点击事件
 */
public class CardListAdapter$2 implements View.OnClickListener {
	final ServiceInCountAdapter adapter;
	private final int position;

	public CardListAdapter$2(ServiceInCountAdapter serviceInCountAdapter,
			int position) {
		adapter = serviceInCountAdapter;
		this.position= position;
	}

	@Override
	public void onClick(View v) {
		// The list is read at click time, so the card used is the one at position when the click
		// happens.
		String sourceUrl=((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).descriptionUrl;
		Intent intent = new Intent(ServiceInCountAdapter.getContext(adapter), GoodsDetailActivity.class);
		intent.putExtra("product_id", sourceUrl);
		ServiceInCountAdapter.getContext(adapter).startActivity(intent);
	}
}
