/*
 * Back-image click listener that finishes the ExamsetActivity it holds.
 */
package com.bradador.ksjk.ui;

import android.view.View;

class ExamsetActivity$1 implements View.OnClickListener {
    final ExamsetActivity activity;

    ExamsetActivity$1

            (ExamsetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
