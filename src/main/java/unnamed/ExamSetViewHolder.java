/*
 * Caches one exam row's four text views and keeps its owning adapter.
 */
package unnamed;

import android.widget.TextView;

public final class ExamSetViewHolder {
	final ExamSetAdapter owner;
	TextView nameView, priceView, iconView, payTipsView;

	public ExamSetViewHolder(ExamSetAdapter owner) {
		this.owner = owner;
	}
}
