/*
 * Caches a selection row's TextView so SelectionDialogAdapter avoids repeated lookups.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder2 {
    public TextView label;
    final SelectionDialogAdapter owner;

    ViewHolder2(SelectionDialogAdapter adapter) {
        super();
        this.owner = adapter;
    }
}
