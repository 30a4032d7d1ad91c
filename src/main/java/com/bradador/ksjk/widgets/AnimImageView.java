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

/**
 * An ImageView that hands press, release and move events to its handler as messages and consumes
 * every touch itself.
 */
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

    public static ImageView.ScaleType getSavedScaleType(AnimImageView paramAnimImageView)
    {
        return paramAnimImageView.savedScaleType;
    }

    public AnimImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        this.scaleFactor = 0.95F;
        // scaled starts true, so a move sends message 0 only after something has set it back to
        // false.
        this.scaled = true;
        this.animHandler = new AnimHandler(this);
    }

    public static float getScaleFactor(AnimImageView paramAnimImageView)
    {
        return paramAnimImageView.scaleFactor;
    }

    public static void setScaled(AnimImageView paramAnimImageView, boolean paramBoolean)
    {
        paramAnimImageView.scaled = paramBoolean;
    }

    public static boolean isScaled(AnimImageView paramAnimImageView)
    {
        return paramAnimImageView.scaled;
    }

    public AnimImageView(Context paramContext)
    {
        this(paramContext, null);
    }

    public AnimImageView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        if (paramBoolean) {
            // The pivot is the centre of the padded content area. A 200×100 view with 10 px
            // padding gives 180×80 and a pivot of (90, 40).
            this.contentWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
            this.contentHeight = (getHeight() - getPaddingTop() - getPaddingBottom());
            this.pivotX = (this.contentWidth / 2);
            this.pivotY = (this.contentHeight / 2);
            ((BitmapDrawable)getDrawable()).setAntiAlias(true);
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The scale type is captured on every press, before message 2 is queued.
                this.savedScaleType = getScaleType();
                this.animHandler.sendEmptyMessage(2);
                break;
            case MotionEvent.ACTION_UP:
                this.animHandler.sendEmptyMessage(3);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.scaled) {
                    // Sent at most once until scaled is cleared again.
                    this.animHandler.sendEmptyMessage(0);
                    this.scaled = true;
                }
                break;
        }

        // Consuming everything keeps the whole gesture here. The base ImageView handling never
        // runs, so ordinary click listeners are not fired by it.
        return true;
    }

    public static Handler getAnimHandler(AnimImageView paramAnimImageView)
    {
        return paramAnimImageView.animHandler;
    }

    public static void applyScaleMatrix(AnimImageView paramAnimImageView, Matrix paramMatrix, float paramFloat)
    {
        paramAnimImageView.scaleMatrix(paramMatrix, paramFloat);
    }

    private synchronized void scaleMatrix(Matrix paramMatrix, float paramFloat) {
        // postScale composes with the existing matrix, so repeated calls compound: two calls at
        // 0.95 give 0.9025.
        paramMatrix.postScale(paramFloat, paramFloat, this.pivotX, this.pivotY);
        setImageMatrix(paramMatrix);
    }

    public static ClickIntentListener getClickIntent(AnimImageView paramAnimImageView)
    {
        return paramAnimImageView.clickIntent;
    }

    public void setOnClickIntent(ClickIntentListener paramClickIntentListener)
    {
        this.clickIntent = paramClickIntentListener;
    }
}
