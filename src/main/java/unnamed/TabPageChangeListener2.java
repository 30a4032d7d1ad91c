/*
 * Keeps the tab host in step with the pager by selecting the tab whose index equals the page just
 * selected, which assumes tabs and pages are in the same order. Scroll progress and scroll state
 * are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.ui.ViewPageBase;

public final class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final ViewPageBase host;

    public TabPageChangeListener2(ViewPageBase host) {
        this.host = host;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.host.tabHost.setCurrentTab(position);
    }
}
