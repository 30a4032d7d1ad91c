/*
 * Holds flow-layout settings read from a view's XML attributes, and its setters keep each value in
 * a valid range. The constructor reads five entries of the FlowLayout styleable by index and
 * passes each to its setter, so defaults for missing attributes are normalized the same way as set
 * values.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import unnamed.FlowLayoutStyleable;

public class LayoutConfiguration {

    private int orientation = LinearLayout.HORIZONTAL;

    private boolean autoFit = false;

    private float lineSpacing = 0f;

    private int gravity = Gravity.TOP | Gravity.LEFT;

    private int rowOrientation = LinearLayout.HORIZONTAL;

    public LayoutConfiguration(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is returned even if a read or setter
        // throws.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, FlowLayoutStyleable.FlowLayout);
        try {
            setOrientation(styledAttrs.getInteger(1, 0));
            setAutoFit(styledAttrs.getBoolean(3,  false));
            setLineSpacing(styledAttrs.getFloat(4, 0));
            setGravity(styledAttrs.getInteger(0, 0));
            setRowOrientation(styledAttrs.getInteger(2, 0));
        } finally {
            styledAttrs.recycle();
        }
    }

    public final int getOrientation() {
        return this.orientation;
    }
    public final void setOrientation(int value) {
        // Any value other than VERTICAL, including the default 0, falls back to HORIZONTAL.
        if (value == LinearLayout.VERTICAL) {
            this.orientation = value;
        } else {
            this.orientation = LinearLayout.HORIZONTAL;
        }
    }

    public final boolean isAutoFit() {
        return this.autoFit;
    }
    public final void setAutoFit(boolean value) {
        this.autoFit = value;
    }

    public final float getLineSpacing() {
        return this.lineSpacing;
    }
    public final void setLineSpacing(float value) {
        // Negative spacing is clamped to zero.
        this.lineSpacing = Math.max(0f, value);
    }

    public final int getGravity() {
        return this.gravity;
    }
    public final void setGravity(int value) {
        // Missing axes are filled in: 0 becomes TOP | LEFT, and a value holding only horizontal
        // centering gets TOP added.
        if ((value & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            value |= Gravity.LEFT;
        }
        if ((value & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            value |= Gravity.TOP;
        }
        this.gravity = value;
    }

    public final int getRowOrientation() {
        return this.rowOrientation;
    }
    public final void setRowOrientation(int value) {
        if (value == LinearLayout.VERTICAL) {
            this.rowOrientation = value;
        } else {
            this.rowOrientation = LinearLayout.HORIZONTAL;
        }
    }
}
