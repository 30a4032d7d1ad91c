/*
 * Holds the views of one child row (name label, radio button, row layout) for
 * MyNewExpandableListViewAdapter, together with a reference to that adapter.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.slideview.MyNewExpandableListViewAdapter;

public final class ChildViewHolder {
    final MyNewExpandableListViewAdapter adapter;
    public TextView name;
    public RadioButton radio;
    public RelativeLayout layout;

    public ChildViewHolder(MyNewExpandableListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
