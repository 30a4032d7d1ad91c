/*
 * Adds a pull effect to a ScrollView. When a vertical drag reaches the top or bottom scroll limit,
 * onTouchEvent moves the first child by the finger's step and saves its original bounds in
 * originalRect. On release or cancel, the child springs back with a 200 ms translate animation.
 * onInterceptTouchEvent sums horizontal and vertical travel since the down event and declines to
 * intercept once horizontal travel is larger. Scroll changes go to an optional ScrollListener, and
 * static accessors expose the private scroll position, runnable and listener to outside code.
 * contentView is set only in onFinishInflate, so a view without an inflated child touch-scrolls
 * like a plain ScrollView.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import unnamed.ScrollListener;
import unnamed.ScrollStopRunnable;
import unnamed.ScrollTouchListener;

public class AbScrollView extends ScrollView
{
    /**
     * Y of the previous event in the current drag. The value -1 means there is none; it is set at
     * construction and on up or cancel.
     */
    private float lastTouchY;
    private float lastX;
    private float lastY;
    /**
     * Absolute travel summed since the last ACTION_DOWN, compared in onInterceptTouchEvent to tell
     * sideways from vertical gestures.
     */
    private float horizontalDistance;
    private float verticalDistance;
    private int scrollPosition;
    /**
     * The child's bounds from before an edge pull began; empty while no pull is in progress.
     */
    private Rect originalRect;
    private View contentView;
    private Runnable scrollRunnable;
    private ScrollListener scrollListener;

    public AbScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.lastTouchY = -1.0F;
        this.originalRect = new Rect();
        this.scrollRunnable = new ScrollStopRunnable(this);
        setOnTouchListener(new ScrollTouchListener(this));
    }

    public static int getScrollPosition(AbScrollView scrollView)
    {
        return scrollView.scrollPosition;
    }

    public static void setScrollPosition(AbScrollView scrollView, int position)
    {
        scrollView.scrollPosition = position;
    }

    public static Runnable getScrollRunnable(AbScrollView scrollView)
    {
        return scrollView.scrollRunnable;
    }

    public static ScrollListener getScrollListener(AbScrollView scrollView)
    {
        return scrollView.scrollListener;
    }

    public void setOnScrollListener(ScrollListener listener)
    {
        this.scrollListener = listener;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll offset.
        if (this.scrollListener != null)
            this.scrollListener.onScrolled(t);
    }

    public final boolean isViewVisible(View view)
    {
        boolean visible;
        Rect hitRect;
        if (view == null)
            visible = false;
        else {
            hitRect = new Rect();
            getHitRect(hitRect);
            // The hit rect is only a buffer that getLocalVisibleRect overwrites; the boolean says
            // whether any part of the view is visible.
            visible = view.getLocalVisibleRect(hitRect);
        }

        return visible;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0)
            this.contentView = getChildAt(0);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled;
        if (this.contentView == null) {
            handled = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Spring the content back to where it was before being pulled past an edge
                    if (!this.originalRect.isEmpty())
                    {
                        // Animates from the dragged top back to the saved top. The layout call
                        // below restores the real position at once, so the animation only draws
                        // the motion.
                        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, this.contentView.getTop(), this.originalRect.top);
                        animation.setDuration(200L);
                        this.contentView.startAnimation(animation);

                        this.contentView.layout(this.originalRect.left, this.originalRect.top, this.originalRect.right, this.originalRect.bottom);

                        // Emptying the rect ends the pull, so the next edge pull saves fresh
                        // bounds.
                        this.originalRect.setEmpty();
                    }
                    this.lastTouchY = -1.0F;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // The first move after a down or reset has no previous Y, so its step is 0.
                    float previousY = this.lastTouchY == -1.0F ? currentY : this.lastTouchY;
                    this.lastTouchY = currentY;
                    // Positive when the finger moves up, the direction that raises the scroll
                    // offset. Example: content 1500 and view 1000 give j = 500; scrollY 490 with
                    // previous 300 and current 280 gives i = 20 and k = min(510, 500) = 500 = j,
                    // so the content shifts up by 20.
                    int i = (int)(previousY - currentY);

                    // j is the largest scroll offset. At 0 or j, scrolling cannot move further, so
                    // the content itself is shifted instead.
                    int j = this.contentView.getMeasuredHeight() - getHeight();
                    // k is the offset this step reaches once ScrollView applies it below.
                    int k = Math.max(0, Math.min(getScrollY() + i, j));

                    // At the top or bottom edge, move the content itself with the finger
                    if ((k == 0) || (k == j))
                    {
                        // Bounds are saved only on the first edge move, so release restores the
                        // position from before any shift.
                        if (this.originalRect.isEmpty()) {
                            this.originalRect.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                        }
                        // At the top, a downward drag gives a negative i and moves the content
                        // down with the finger.
                        this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() - i, this.contentView.getRight(), this.contentView.getBottom() - i);
                    }
                    break;
                default:
                    break;
            }
            // ScrollView still receives every event, so normal scrolling and flinging continue
            // alongside the shift.
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean intercept;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.verticalDistance = 0.0F;
                this.horizontalDistance = 0.0F;
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                this.horizontalDistance += Math.abs(currentX - this.lastX);
                this.verticalDistance += Math.abs(currentY - this.lastY);
                this.lastX = currentX;
                this.lastY = currentY;
                // Leave mostly horizontal gestures to the children
                if (this.horizontalDistance > this.verticalDistance) {
                    intercept = false;
                    return intercept;
                }
                break;
            default:
                break;
        }
        // Down events and mostly vertical moves still reach ScrollView's own intercept logic.
        intercept = super.onInterceptTouchEvent(event);
        return intercept;
    }
}
