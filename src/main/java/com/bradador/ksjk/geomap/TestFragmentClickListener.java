/*
 * Click listener for a StoreItemFragment: it sets the fragment's button background to child_check,
 * then finishes the GeocoderActivity_select held in that class's static instance, which returns
 * that activity's current result.
 */
package com.bradador.ksjk.geomap;

import android.view.View;

import com.bradador.ksjk.R;

import unnamed.StoreItemFragment;

public class TestFragmentClickListener implements View.OnClickListener{

    final StoreItemFragment fragment;
    
    public TestFragmentClickListener(StoreItemFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View arg0) {
        StoreItemFragment.getButton(fragment).setBackground(fragment.getResources().getDrawable(R.drawable.child_check));
    	// Depends on instance having been set by GeocoderActivity_select's onCreate.
    	GeocoderActivity_select.instance.finish();
    }

}
