/*
 * Click handler that removes the clicked view from the city group of the
 * CityAttributeSelectionActivity reached through the given CityAttributeClickListener.
 */
package com.bradador.ksjk.ui.store;

import android.view.View;

import unnamed.CityAttributeClickListener;

public class CityAttributeRemoveListener implements View.OnClickListener {
	
final CityAttributeClickListener listener;
	
	public CityAttributeRemoveListener(CityAttributeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		CityAttributeSelectionActivity activity = CityAttributeClickListener.getActivity(this.listener);
		// The clicked view itself is removed, so this only has an effect when that view is a
		// direct child of cityGroup.
		activity.cityGroup.removeView(view); 
	}
}
