/*
 * Click listener that dismisses its ComplainPopupWindow when the view is clicked.
 */
package com.bradador.ksjk.ui;

import android.view.View;

import unnamed.ComplainPopupWindow;

public class ContactusPopupWindow$1 implements View.OnClickListener {
    ComplainPopupWindow popupWindow;

    @Override
    public void onClick(View view) { popupWindow.dismiss(); }
}
