package unnamed;

/**
 * XListView callbacks: pull down to refresh, pull up (or tap the footer) to load more.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
