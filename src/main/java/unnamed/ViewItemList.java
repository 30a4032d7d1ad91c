/*
 * Keeps an ordered list of ViewItemHolder entries and the index of the selected one, with lookups
 * by Android view id and by that index.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/* 视图项列表 */
public final class ViewItemList {
    public int selectedIndex;
    public ArrayList<ViewItemHolder> items = new ArrayList<ViewItemHolder>();

    /**
     * Returns the first entry whose view has the given id, or null when none matches; entries
     * without a view are skipped.
     */
    public final ViewItemHolder findByViewId(int viewId) {
        ViewItemHolder viewHolder = null;
        for (int j = 0; j < items.size(); ++j) {
            final View view = items.get(j).view;
            if ((view != null) && (view.getId() == viewId)) {
                viewHolder = items.get(j);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Walks the list until the position equals selectedIndex, so an index below 0 or past the end
     * yields null rather than an exception.
     */
    public final ViewItemHolder getSelectedItem() {
        final int activeItem = selectedIndex;
        ViewItemHolder viewHolder = null;
        for (int j = 0; j < items.size(); ++j) {
            if (j == activeItem) {
                viewHolder = items.get(j);
                break;
            }
        }
        return viewHolder;
    }

}
