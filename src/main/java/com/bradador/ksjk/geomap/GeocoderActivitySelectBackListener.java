/*
 * Back-button listener that keeps its GeocoderActivity_select and finishes it on any click, so the
 * caller receives whatever result that activity has already set.
 */
package com.bradador.ksjk.geomap;

import android.view.View;

class GeocoderActivitySelectBackListener implements View.OnClickListener {
    final GeocoderActivity_select activity;

    GeocoderActivitySelectBackListener(GeocoderActivity_select activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
