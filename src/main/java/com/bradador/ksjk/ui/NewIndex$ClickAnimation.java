/*
 * Single-method click callback, implemented by the home screen's tile dispatcher.
 */
package com.bradador.ksjk.ui;

import android.view.View;

public interface NewIndex$ClickAnimation {
    public void onClick(View v);
}
