package unnamed;

import android.view.View;
import android.widget.ListAdapter;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.SlideExpandableListAdapterAbstract;

public final class SlideExpandableListAdapter extends SlideExpandableListAdapterAbstract
{
    private SlideExpandableListAdapter(ListAdapter paramListAdapter)
    {
        super(paramListAdapter);
        // slideOffset holds the toggle button id and visibleCount the expandable area id.
        // getHeaderView and getContentView look these ids up in each row.
        this.slideOffset = R.id.expandable_toggle_button;
        this.visibleCount = R.id.expandable;
    }

    /**
     * The byte argument is not used here. It only gives this public constructor its own signature.
     */
    public SlideExpandableListAdapter(ListAdapter paramListAdapter, byte paramByte)
    {
        this(paramListAdapter);
    }

    @Override
    public final View getContentView(View paramView)
    {
        return paramView.findViewById(this.visibleCount);
    }

    @Override
    public final View getHeaderView(View paramView)
    {
        return paramView.findViewById(this.slideOffset);
    }
}
