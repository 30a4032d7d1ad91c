/*
 * Swallows group clicks in GoComExamFragment's expandable list: returning true marks the click
 * handled, so tapping a group header does not expand or collapse it.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.bradador.ksjk.slideview.GoComExamFragment;

public final class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final GoComExamFragment fragment;

    public ExpandableGroupClickListener(GoComExamFragment fragment2) {
        this.fragment = fragment2;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
