/*
 * Installs a new booking-person adapter on the activity, then sizes the exam set list to the full
 * height of all its rows plus dividers, so every row is laid out at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradador.ksjk.ui.GoBookingbyPersonActivity;

public final class ListHeightAdjuster implements Runnable {
	final GoBookingbyPersonActivity activity;

	public ListHeightAdjuster(GoBookingbyPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GoBookingbyPersonActivity.setSelectedAdapter(activity, new BookingPersonHolder(activity));

		// 动态调整体检套餐的高度
		GoBookingbyPersonActivity.getSelectedAdapter(activity);
		ListView listView = GoBookingbyPersonActivity.getExamSetList(activity);
		ListAdapter listAdapter = listView.getAdapter();
		// A list without an adapter keeps its current height.
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three 100px rows with a 2px divider give 300 + 2*2 = 304.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
