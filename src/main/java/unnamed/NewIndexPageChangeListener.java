/*
 * Keeps the NewIndex page indicator in step with the pager by passing each selected position to
 * NewIndex.updateIndicator; scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.ui.NewIndex;

public final class NewIndexPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final NewIndex activity;

	private NewIndexPageChangeListener(NewIndex newIndex) {
		this.activity = newIndex;
	}

	/**
	 * The byte argument is unused and only selects this public constructor.
	 */
	public NewIndexPageChangeListener(NewIndex newIndex, byte ignored) {
		this(newIndex);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		NewIndex.updateIndicator(activity, position);
	}
}
