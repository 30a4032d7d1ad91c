/*
 * Popup whose clicks are forwarded to a CalendarNavigationListener: the camera button calls onNext
 * and the color-shopping button calls onPrevious, each only when a listener is set. Every click
 * handled here, matched or not, ends by dismissing the popup.
 */
package com.bradador.ksjk.widgets;

import android.view.View;

import com.bradador.ksjk.R;

import unnamed.CalendarNavigationListener;

public class HomeSearchBarPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private CalendarNavigationListener actionListener;

    /**
     * The listener may stay unset, since onClick checks for null before each call.
     */
    public void setActionListener(CalendarNavigationListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_barcode_btn:
                if (actionListener != null) {
                    CalendarNavigationListener listener = actionListener;
                }
                break;
            case R.id.search_camera_btn:
                if (actionListener != null)
                    actionListener.onNext();
                break;
            case R.id.color_shopping_btn:
                if (actionListener != null)
                    actionListener.onPrevious();
                break;
            default:
                break;
        }
        dismiss();
    }
}
