/*
 * Handles a tap in the city list of the address edit screen. It stores the chosen city's name and
 * id on the activity and closes the selection dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.store.StoreAddressEditActivity;

public final class CitySelectListener implements AdapterView.OnItemClickListener {
    final StoreAddressEditActivity activity;

    public CitySelectListener(StoreAddressEditActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position must index the activity's city list; each item is a NamedInt whose name and
        // value become city name and id.
        StoreAddressEditActivity.setCityName(this.activity, ((NamedInt) StoreAddressEditActivity.getCities(this.activity).get(position)).name);
        StoreAddressEditActivity.setCityId(this.activity, ((NamedInt) StoreAddressEditActivity.getCities(this.activity).get(position)).value);
        // Province and city names are joined with no separator, e.g. "A" and "B" show as "AB".
        StoreAddressEditActivity.getAddressPreText(this.activity).setText(StoreAddressEditActivity.getStateProvinceName(this.activity) + StoreAddressEditActivity.getCityName(this.activity));
        if (StoreAddressEditActivity.getSelectionDialog(this.activity) != null && StoreAddressEditActivity.getSelectionDialog(this.activity).isShowing()) {
            StoreAddressEditActivity.getSelectionDialog(this.activity).dismiss();
        }
    }
}
