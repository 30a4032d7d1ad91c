/*
 * Draws a filled bar one page wide under a ViewPager and slides it with the pages. onPageScrolled
 * stores the page and its fraction, and onDraw places the bar at (page + fraction) × page width.
 * The view registers itself as the pager's page-change listener and forwards all three callbacks
 * to an optional listener of its own. Fading works through the alpha of the shared Paint: movement
 * resets it to opaque and cancels fadeRunnable, while a resting pager reposts it after fadeDelay.
 * Only the current page is kept across a save and restore.
 */
package com.bradador.ksjk.geomap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.IndicatorFadeOut;
import unnamed.IndicatorFadeStarter;
import unnamed.IndicatorSavedStateCreator;

/**
 * A bar under the current page of a ViewPager, one page width wide, that follows the pages while
 * they scroll. With fading on, it shows while the pager moves and fades out after fadeDelay ms,
 * in fadeLength ms (IndicatorFadeStarter and IndicatorFadeOut).
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	/**
	 * Milliseconds between fade frames; setFadeLength divides by it.
	 */
	private static final int FADE_FRAME_MS = 30;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean fades = true;
	private int fadeDelay = 300;
	private int fadeLength = 400;
	/**
	 * Alpha taken off per frame. It is derived from fadeLength, which is why the constructor calls
	 * setFadeLength.
	 */
	private int fadeBy;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Last value from onPageScrollStateChanged; it tells a drag or settle apart from an idle
	 * pager.
	 */
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	/**
	 * There is a single instance, so removeCallbacks can cancel whichever fade is pending.
	 */
	private final Runnable fadeRunnable = new IndicatorFadeOut(this);

	/**
	 * Static accessors for the fade runnables.
	 */
	public static boolean isFadeEnabled(UnderlinePageIndicator indicator) {
		return indicator.fades;
	}

	public static Paint getPaint(UnderlinePageIndicator indicator) {
		return indicator.paint;
	}

	public static int getFadeBy(UnderlinePageIndicator indicator) {
		return indicator.fadeBy;
	}

	public static Runnable getFadeRunnable(UnderlinePageIndicator indicator) {
		return indicator.fadeRunnable;
	}

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelectedColor(Color.rgb(0x2B, 0xA8, 0xE0));
		// Derives fadeBy from the default length of 400 ms.
		setFadeLength(fadeLength);
	}

	public void setSelectedColor(int color) {
		// setColor also sets alpha, so a new opaque colour makes a faded bar fully visible again.
		paint.setColor(color);
		invalidate();
	}

	public void setFades(boolean fades) {
		if (fades != this.fades) {
			this.fades = fades;
			if (fades) {
				// Turning fading on starts a fade at once.
				post(fadeRunnable);
			} else {
				// Turning it off cancels any pending fade and restores full opacity.
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}

	public void setFadeDelay(int fadeDelay) {
		this.fadeDelay = fadeDelay;
	}

	/**
	 * The alpha steps down by fadeBy every 30 ms, from 255 to 0 in fadeLength ms.
	 */
	public void setFadeLength(int fadeLength) {
		this.fadeLength = fadeLength;
		// Both divisions are integer: for 400 ms, 400 / 30 = 13 frames and 255 / 13 = 19 alpha per
		// frame.
		this.fadeBy = 0xFF / (fadeLength / FADE_FRAME_MS);
	}

	public void setViewPager(ViewPager viewPager) {
		// Setting the same pager again does nothing. A different pager first has its old pager's
		// listener cleared, so that pager stops driving this view.
		if (this.viewPager == viewPager) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
		}
		this.viewPager = viewPager;
		// This replaces any listener already on the pager, so page callbacks for other code must
		// be registered through setOnPageChangeListener on this view.
		this.viewPager.setOnPageChangeListener(this);
		invalidate();
		// Posted so the fade start runs on a later pass of the UI loop, not inside this call.
		post(new IndicatorFadeStarter(this));
	}

	public void setCurrentItem(int item) {
		// setViewPager must have been called first.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager, no adapter or no pages, nothing is drawn.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// If the adapter has shrunk below the stored page, the page is clamped to the last one and
		// this frame is skipped. setCurrentItem invalidates, so the next draw places the bar.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		int paddingLeft = getPaddingLeft();
		// Example: a width of 300 with no padding and 3 pages gives a page width of 100. On page 1
		// with offset 0.5, the bar spans 150 to 250.
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
		float left = paddingLeft + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			// Show the bar again while the pages move; it fades once they rest.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only a jump with no scroll is handled here, because during a scroll onPageScrolled
		// already tracks the page.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			postDelayed(fadeRunnable, fadeDelay);
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPage = currentPage;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The state must be the SavedState produced by onSaveInstanceState; any other Parcelable
		// fails the cast.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	/**
	 * Keeps the current page across a restore.
	 */
	public static class SavedState extends BaseSavedState {
		int currentPage;

		/**
		 * The Parcelable framework looks this creator up to rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new IndicatorSavedStateCreator();

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the same order writeToParcel writes: the super state, then currentPage.
		 */
		public SavedState(Parcel in, byte unused) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
