/*
 * Click listener for the back image that finishes the DepartmentsShow activity it was built with.
 */
package com.bradador.ksjk.ui;

import android.view.View;

class        DepartmentsShow$3

        implements View.OnClickListener {
    final DepartmentsShow activity;

    DepartmentsShow$3


            (DepartmentsShow activity) {

        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
