/*
 * Holds the four child views of one feedback row, so the adapter looks them up once per inflated
 * view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedbackDetailViewHolder {
    final FeedbackDetailAdapter2 adapter;
    TextView contentView;
    TextView repliedView;
    ImageView templateIcon;
    TextView timeView;

    private FeedbackDetailViewHolder(FeedbackDetailAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Package-visible entry to the private constructor; the byte is ignored.
     */
    FeedbackDetailViewHolder(FeedbackDetailAdapter2 adapter, byte b) {
        this(adapter);
    }
}
