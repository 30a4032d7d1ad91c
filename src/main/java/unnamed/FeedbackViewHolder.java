/*
 * Caches one feedback row's sender and content text views so recycled rows skip view lookups.
 */
package unnamed;

import android.widget.TextView;

public final class FeedbackViewHolder {

	final FeedbackDetailAdapter adapter;
	
	public FeedbackViewHolder(FeedbackDetailAdapter feedbackDetailAdapter) {
		super();
		adapter = feedbackDetailAdapter;
	}

	public TextView sender;
	public TextView content;
}
