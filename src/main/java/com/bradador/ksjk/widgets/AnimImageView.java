/*
 * An ImageView that consumes all touch events and passes them on as messages to an AnimHandler. A
 * down saves the current scale type and sends message 2, and an up sends 3. The first move while
 * scaled is false sends 0 and sets scaled back to true. Each layout change recomputes a pivot at
 * the center of the padded content area, and scaleMatrix post-scales a given matrix around that
 * pivot and installs it as the image matrix. Static accessors expose the private scale factor
 * (0.95 by default), scaled flag, saved scale type, handler and click listener to outside code.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.AnimHandler;
import unnamed.ClickIntentListener;

public class AnimImageView extends ImageView
{
    private float scaleFactor;
    private boolean scaled;
    private Handler animHandler;
    private ScaleType savedScaleType;
    private ClickIntentListener clickIntent;
    private int pivotX;
    private int pivotY;
    private int contentWidth;
    private int contentHeight;

    public static ImageView.ScaleType getSavedScaleType(AnimImageView view)
    {
        return view.savedScaleType;
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.scaleFactor = 0.95F;
        // Starts true, so moves send nothing until outside code clears the flag through setScaled.
        this.scaled = true;
        this.animHandler = new AnimHandler(this);
    }

    public static float getScaleFactor(AnimImageView view)
    {
        return view.scaleFactor;
    }

    public static void setScaled(AnimImageView view, boolean scaled)
    {
        view.scaled = scaled;
    }

    public static boolean isScaled(AnimImageView view)
    {
        return view.scaled;
    }

    public AnimImageView(Context context)
    {
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Padding is excluded, e.g. width 200 with 10 padding on each side gives contentWidth
            // 180 and pivotX 90.
            this.contentWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
            this.contentHeight = (getHeight() - getPaddingTop() - getPaddingBottom());
            this.pivotX = (this.contentWidth / 2);
            this.pivotY = (this.contentHeight / 2);
            ((BitmapDrawable)getDrawable()).setAntiAlias(true);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before the handler message, so getSavedScaleType returns the type in
                // effect when the press began.
                this.savedScaleType = getScaleType();
                this.animHandler.sendEmptyMessage(2);
                break;
            case MotionEvent.ACTION_UP:
                this.animHandler.sendEmptyMessage(3);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.scaled) {
                    this.animHandler.sendEmptyMessage(0);
                    this.scaled = true;
                }
                break;
        }

        // Returns true for every action so the view keeps receiving the rest of each gesture.
        return true;
    }

    public static Handler getAnimHandler(AnimImageView view)
    {
        return view.animHandler;
    }

    public static void applyScaleMatrix(AnimImageView view, Matrix matrix, float scale)
    {
        view.scaleMatrix(matrix, scale);
    }

    /**
     * Synchronized on the view. postScale applies the scale after the matrix's existing transform,
     * centered on the pivot; e.g. 0.95 shrinks the image by 5% toward (90, pivotY).
     */
    private synchronized void scaleMatrix(Matrix matrix, float scale) {
        matrix.postScale(scale, scale, this.pivotX, this.pivotY);
        setImageMatrix(matrix);
    }

    public static ClickIntentListener getClickIntent(AnimImageView view)
    {
        return view.clickIntent;
    }

    public void setOnClickIntent(ClickIntentListener listener)
    {
        this.clickIntent = listener;
    }
}
