/*
 * Caches one doctor row's picture and text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DoctorViewHolder {
	ImageView imageView;
	TextView nameView,priceView, titleView, hospitalView, goodAtView;
}
