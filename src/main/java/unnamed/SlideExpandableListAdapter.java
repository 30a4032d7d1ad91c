/*
 * Binds the abstract sliding adapter to layout ids. The field slideOffset holds the
 * expandable_toggle_button id used to find each row's header view. The field visibleCount holds
 * the expandable id used to find the content view.
 */
package unnamed;

import android.view.View;
import android.widget.ListAdapter;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.SlideExpandableListAdapterAbstract;

public final class SlideExpandableListAdapter extends SlideExpandableListAdapterAbstract
{
    private SlideExpandableListAdapter(ListAdapter wrapped)
    {
        super(wrapped);
        this.slideOffset = R.id.expandable_toggle_button;
        this.visibleCount = R.id.expandable;
    }

    public SlideExpandableListAdapter(ListAdapter wrapped, byte unused)
    {
        this(wrapped);
    }

    @Override
    public final View getContentView(View itemView)
    {
        return itemView.findViewById(this.visibleCount);
    }

    @Override
    public final View getHeaderView(View itemView)
    {
        return itemView.findViewById(this.slideOffset);
    }
}
