/*
 * Wraps a list adapter so every row it returns gets click handlers. Each view whose id is in the
 * action's id list gets a SlideExpandableListViewAction$1$1, and the toggle layout gets a
 * SlideExpandableListViewAction$1$2. Both are built with the row and its position. Handlers are
 * set again on each getView, so a recycled row carries its current position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.SlideExpandableListViewAction;
import com.bradador.ksjk.expandlist.SlideExpandableListViewAction$1$1;
import com.bradador.ksjk.expandlist.SlideExpandableListViewAction$1$2;

public final class SlideExpandableWrapperAdapter extends ListAdapterWrapper
{
  final SlideExpandableListViewAction action;

  public SlideExpandableWrapperAdapter(SlideExpandableListViewAction action, ListAdapter adapter)
  {
    super(adapter);
    this.action = action;
  }

  public static SlideExpandableListViewAction getAction(SlideExpandableWrapperAdapter adapter)
  {
    return adapter.action;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View rowView = super.getView(position, convertView, parent);
    int[] actionViewIds = SlideExpandableListViewAction.getActionViewIds(this.action);
    if (actionViewIds != null && rowView != null)
    {
      int idCount = actionViewIds.length;
      View view;
      for (int j = 0; j < idCount; j++)
      {
        int viewId = actionViewIds[j];
        if ((view = rowView.findViewById(viewId)) != null) {
          view.findViewById(viewId).setOnClickListener(new SlideExpandableListViewAction$1$1(this, rowView, position));
        }
      }
    }

    // The view with this id must be a RelativeLayout or the cast throws; rows without it get no
    // toggle handler.
    RelativeLayout layout = (RelativeLayout)rowView.findViewById(R.id.expandable_toggle_layout);
    if (layout != null)
      layout.setOnClickListener(new SlideExpandableListViewAction$1$2(this, rowView, position));
    return rowView;
  }
}
