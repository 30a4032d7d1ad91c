/*
 * A ViewPager that only takes horizontal drags and sizes itself to its tallest child.
 * dispatchTouchEvent keeps the down point and compares the horizontal and vertical travel from it
 * on each move. A mainly horizontal move asks the parent not to intercept and goes to the pager;
 * any other move is refused. onMeasure measures every child with unbounded height and fixes the
 * pager's height to the largest result.
 */
package com.bradador.ksjk.expandlist;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {

	/**
	 * Raw screen coordinates of the last ACTION_DOWN; each move is measured from them.
	 */
	private   float downX ;
	private   float downY ;
	private   float moveX ;
	private   float moveY ;
	private   boolean isSwiping = false ;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDispatch = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX() ;
			downY = ev.getRawY() ;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			moveX = ev.getRawX() ;
			moveY = ev.getRawY() ;
			float diffX = moveX - downX ;
			float diffY = moveY - downY ;
			// For example, a move 40px right and 10px down gives Xval 40 > Yval 10, a swipe; 10px
			// right and 40px down is refused, and equal travel counts as vertical.
			float Xval = Math.abs(diffX) ;
			float Yval = Math.abs(diffY) ;
			if(Xval > Yval){
				isSwiping = true;
			}else{
				isSwiping = false;
				// Mostly vertical moves are not handed to the pager
				return isDispatch;
			}

			if(isSwiping == true){
				// Keeps a scrolling parent from taking over the rest of a gesture once it is
				// horizontal.
				this.getParent().requestDisallowInterceptTouchEvent(true);
				return super.dispatchTouchEvent(ev);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			isSwiping = false;
		}
		isDispatch = super.dispatchTouchEvent(ev);
		return isDispatch ;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int childCount = this.getChildCount();
		int maxChildHeight = 0;
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// Children get the pager's width spec but an unspecified height, so each reports
				// its natural height.
				child.measure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(0,
								MeasureSpec.UNSPECIFIED));
				int childHeight = child.getMeasuredHeight();
				maxChildHeight = childHeight > maxChildHeight ? childHeight
						: maxChildHeight;
			}
			// With no children, the original height spec is passed on unchanged.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
