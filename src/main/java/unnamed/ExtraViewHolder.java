/*
 * Caches the name text view of one extra-list row after inflation.
 */
package unnamed;

import android.widget.TextView;

final class ExtraViewHolder {
    final ExtraListAdapter adapter;
    TextView nameView;

    ExtraViewHolder(ExtraListAdapter adapter) {
        this.adapter = adapter;
    }
}
