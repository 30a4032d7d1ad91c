package com.bradador.ksjk.widgets.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.view.ViewPager;

import java.util.HashMap;

import unnamed.PagerTransition;

/**
 * ViewPager that remembers the page object of each position, so an adapter can find the view of
 * a position again (findViewFromObject), and that carries the transition effect between pages.
 */
public class JazzyViewPager extends ViewPager {

	private PagerTransition transitionEffect = PagerTransition.Standard;
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(PagerTransition effect) {
		transitionEffect = effect;
	}

	/** Records the page object the adapter made for a position. */
	public void setObjectForPosition(Object object, int position) {
		objects.put(Integer.valueOf(position), object);
	}

	/**
	 * The child view that shows the page object of this position, or null when there is none.
	 */
	public View findViewFromObject(int position) {
		Object object = objects.get(Integer.valueOf(position));
		PagerAdapter adapter = getAdapter();
		if (object == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}
}
