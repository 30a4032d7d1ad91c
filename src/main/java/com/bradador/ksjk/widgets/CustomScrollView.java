/*
 * A ScrollView with a pull effect that also moves a separate, optional ImageView supplied through
 * setImageView. While a drag sits at the top or bottom scroll limit, the first child moves by a
 * third of each finger step and the image by a sixth. On release, both spring back with 200 ms
 * translate animations. The image's starting top and bottom are captured on each down event, and
 * its displaced edges are tracked in currentImageTop and currentImageBottom. originalRect holds
 * the child's bounds from before the pull and is empty when none is in progress. Every event is
 * still passed on to ScrollView's own handling.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    /**
     * Y of the last processed move; used only once dragging is true.
     */
    private float lastTouchY;
    private View contentView;
    private ImageView imageView;
    private Rect originalRect;
    private int initialImageTop;
    private int initialImageBottom;
    private int currentImageTop;
    private int currentImageBottom;
    /**
     * False until the first processed move, so that move only records its position and contributes
     * no step.
     */
    private boolean dragging;
    /**
     * Set once a move finds the scroll offset at a limit and kept until release, so the pull
     * continues even if the offset later leaves the limit.
     */
    private boolean atEdge;

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.originalRect = new Rect();
        this.dragging = false;
        this.atEdge = false;
    }

    public void setImageView(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0)
            this.contentView = getChildAt(0);
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        int i = 0;
        if (this.contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.imageView != null) {
                        // Both the start and current edges are reset to the image's position at
                        // the press.
                        this.initialImageTop = this.imageView.getTop();
                        this.currentImageTop = this.initialImageTop;
                        this.initialImageBottom = this.imageView.getBottom();
                        this.currentImageBottom = this.initialImageBottom;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Cleared on every release, even when no pull happened.
                    this.atEdge = false;

                    if (!this.originalRect.isEmpty())
                    {
                        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, this.currentImageTop + 200, this.initialImageTop + 200);

                        animation.setDuration(200L);

                        if (this.imageView != null)
                        {
                            this.imageView.startAnimation(animation);

                            this.imageView.layout(this.imageView.getLeft(), this.initialImageTop, this.imageView.getRight(), this.initialImageBottom);
                        }

                        TranslateAnimation contentAnimation = new TranslateAnimation(0.0F, 0.0F, this.contentView.getTop(), this.originalRect.top);

                        contentAnimation.setDuration(200L);

                        this.contentView.startAnimation(contentAnimation);

                        this.contentView.layout(this.originalRect.left, this.originalRect.top, this.originalRect.right, this.originalRect.bottom);

                        this.originalRect.setEmpty();

                        // With dragging false, the next gesture's first move again contributes no
                        // step.
                        this.dragging = false;
                        this.lastTouchY = 0.0F;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = ev.getY();
                    float previousY = this.lastTouchY;

                    // Positive when the finger moves down. Example: previous 400 and current 430
                    // give 30, which is applied only once dragging is true.
                    int delta = (int)(currentY - previousY);
                    // The first move only records the position
                    if (this.dragging) {
                        i = delta;
                    }

                    // Upward steps are processed only while the image is still below its start, so
                    // an upward drag can undo a pull but not begin one. A skipped move does not
                    // update lastTouchY, so the next step is measured from the last processed
                    // move.
                    if ((i >= 0) || (this.currentImageTop > this.initialImageTop))
                    {
                        int j = this.contentView.getMeasuredHeight() - getHeight();
                        int k = getScrollY();

                        if ((k == 0) || (k == j))
                            this.atEdge = true;

                        // Pull the content by a third and the image by a sixth of the finger movement
                        if (this.atEdge)
                        {
                            if (this.originalRect.isEmpty()) {
                                this.originalRect.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                            }
                            // Integer division: i = 30 moves the content 10 and the image 5. Steps
                            // under 3 pixels leave the content still, and steps under 6 leave the
                            // image still.
                            this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() + i / 3, this.contentView.getRight(), this.contentView.getBottom() + i / 3);

                            this.currentImageTop += i / 6;
                            this.currentImageBottom += i / 6;

                            if (this.imageView != null) {
                                this.imageView.layout(this.imageView.getLeft(), this.currentImageTop, this.imageView.getRight(), this.currentImageBottom);
                            }
                        }
                        this.dragging = true;
                        this.lastTouchY = ev.getY();
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }
}
