/*
 * Mirrors one checkbox's state into the checked flag of the CheckupItem at the same index in the
 * adapter's check list.
 */
package unnamed;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bradador.ksjk.adapter.CheckupListAdapter;

public final class CheckupCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckupListAdapter owner;

	private final int index;

	public CheckupCheckedListener(CheckupListAdapter adapter, int index) {
		this.owner = adapter;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		CheckBox cb = (CheckBox) buttonView;
		int size = CheckupListAdapter.getCheckItemsOf(owner).size();
		// Indexes at or past the end of the check list are ignored, for example after
		// CheckupTaskHandler has removed an entry.
		if (index < size) {
			if (cb.isChecked()) {
				Log.i("selectedIndex", index + "");
				((CheckupItem) CheckupListAdapter.getCheckItemsOf(owner).get(index)).checked = true;
			} else {
				((CheckupItem) CheckupListAdapter.getCheckItemsOf(owner).get(index)).checked = false;
			}
		}
	}
}
