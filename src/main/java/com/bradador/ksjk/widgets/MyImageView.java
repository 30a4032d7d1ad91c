/*
 * An ImageView that reports its measured size to an optional callback after each measure pass. The
 * normal ImageView measuring runs first, so the callback receives the final width and height; with
 * no callback set, measuring is unchanged.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.MeasureCallback;

public class MyImageView extends ImageView {

    private MeasureCallback measureListener;

    public void setOnMeasureListener(MeasureCallback listener) {
        measureListener = listener;
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureListener != null)
            measureListener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
    }
}
