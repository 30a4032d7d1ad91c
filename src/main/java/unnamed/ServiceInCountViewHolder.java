/*
 * Caches one service card row's views: its text fields, the number, date and action blocks, and
 * two detail images.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ServiceInCountViewHolder {
	TextView cardIdView;
	LinearLayout infoItemLayout;
	TextView nameView;
	LinearLayout numLayout;
	TextView numView;
	LinearLayout dateLayout;
	TextView dateView;
	LinearLayout goActLayout;
	ImageView detailImage;
	TextView gotoDetailView;
	ImageView detailImageAlt;
}
