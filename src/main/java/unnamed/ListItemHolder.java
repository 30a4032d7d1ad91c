/*
 * Public holder that pairs a row type and three strings with the row's text, layout and image
 * views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemHolder {
	public int type;
	public String title, subtitle, detail;
	public TextView nameView, valueView, extraView;
	public LinearLayout layout;
	public ImageView image;
}
