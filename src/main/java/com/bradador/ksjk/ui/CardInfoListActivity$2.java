/*
 * Click listener that closes the given CardInfoListActivity when tapped; it is attached to the
 * back image.
 */
package com.bradador.ksjk.ui;

import android.view.View;

class CardInfoListActivity$2 implements View.OnClickListener
{
	final CardInfoListActivity activity;
	CardInfoListActivity$2(CardInfoListActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
