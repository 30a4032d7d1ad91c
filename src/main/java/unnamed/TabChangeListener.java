/*
 * Keeps the view pager in step with the tab host: tab ids "D", "E" and "F" select pages 0, 1 and
 * 2, and any other id changes nothing. TabPageChangeListener maps the other way.
 */
package unnamed;

import android.widget.TabHost;

import com.bradador.ksjk.ui.CheckListViewPagerActivity;

public final class TabChangeListener implements TabHost.OnTabChangeListener {

	final CheckListViewPagerActivity activity;

	public TabChangeListener(CheckListViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if ("D".equals(tabId)) {
			CheckListViewPagerActivity.getViewPager(activity).setCurrentItem(0);
		}
		if ("E".equals(tabId)) {
			CheckListViewPagerActivity.getViewPager(activity).setCurrentItem(1);
		}
		if ("F".equals(tabId)) {
			CheckListViewPagerActivity.getViewPager(activity).setCurrentItem(2);
		}
	}

}
