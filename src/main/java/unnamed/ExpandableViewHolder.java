/*
 * Caches the views of one category row together with the category id the row was built for.
 * getView compares that id to decide whether a recycled row can be reused.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.expandlist.MyViewPager;

final class ExpandableViewHolder {

	MyViewPager viewPager;
	Button toggleButton;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	ViewGroup indicatorGroup;
	int categoryId;
	final ExpandableStoreAdapter owner;

	ExpandableViewHolder(ExpandableStoreAdapter owner) {
		this.owner = owner;
	}

}
