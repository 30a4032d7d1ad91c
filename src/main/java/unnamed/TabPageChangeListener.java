/*
 * Keeps the tab host in step with the view pager by selecting the tab whose index equals the newly
 * selected page.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.bradador.ksjk.ui.CheckListViewPagerActivity;

public final class TabPageChangeListener implements OnPageChangeListener {
	final CheckListViewPagerActivity activity;

	public TabPageChangeListener(CheckListViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Relies on tab order matching page order, so page 1 selects the second tab.
		activity.tabHost.setCurrentTab(arg0);
	}

}
