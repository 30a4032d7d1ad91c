/*
 * Click listener for the back image that finishes the DoctorListShowActivity passed to its
 * constructor.
 */
package com.bradador.ksjk.ui;

import android.view.View;

class













DoctorListShowActivity$4 implements View.OnClickListener {
    final DoctorListShowActivity activity;

    DoctorListShowActivity$4


            (DoctorListShowActivity activity) {

        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
