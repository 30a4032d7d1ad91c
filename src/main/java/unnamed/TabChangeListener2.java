/*
 * Turns tab changes into pager moves: tab "A" shows page 0 and tab "B" shows page 1, and any other
 * tab id leaves the pager where it is. TabPageChangeListener2 maps in the other direction.
 */
package unnamed;

import android.widget.TabHost;

import com.bradador.ksjk.ui.ViewPageBase;

public final class TabChangeListener2 implements TabHost.OnTabChangeListener {
    final ViewPageBase host;

    public TabChangeListener2(ViewPageBase host) {
        this.host = host;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if ("A".equals(tabId)) {
            ViewPageBase.getViewPager(this.host).setCurrentItem(0);
        }
        if ("B".equals(tabId)) {
            ViewPageBase.getViewPager(this.host).setCurrentItem(1);
        }
    }
}
