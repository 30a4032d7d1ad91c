/*
 * Scroll listener whose two callbacks are empty. It keeps a reference to the main store activity
 * but never uses it, so attaching it changes nothing about scrolling.
 */
package unnamed;

import android.widget.AbsListView;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

/**
 * 空滚动监听器
 * 
 *
 */

public final class NoopScrollListener implements
		AbsListView.OnScrollListener {
	final HealthStoreMainActivity activity;

	public NoopScrollListener(HealthStoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(
			AbsListView view,
			int scrollState) {
		
	}
}
