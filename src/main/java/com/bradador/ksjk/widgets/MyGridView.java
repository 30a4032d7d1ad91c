/*
 * A GridView that takes as much height as its rows need instead of the height it is offered.
 * Measuring passes an AT_MOST bound of Integer.MAX_VALUE shifted right by two, the largest size a
 * MeasureSpec can carry because its top two bits hold the mode.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context){
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int exSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, exSpec);
    }
}
