/*
 * Holds the views of one group row (name label, radio button, summary text, row layout) for
 * MyNewExpandableListViewAdapter, plus a reference to that adapter.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.slideview.MyNewExpandableListViewAdapter;

public final class GroupViewHolder {
    final MyNewExpandableListViewAdapter adapter;
    public TextView name;
    public RadioButton radio;
    public TextView summary;
    public RelativeLayout layout;

    public GroupViewHolder(MyNewExpandableListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
