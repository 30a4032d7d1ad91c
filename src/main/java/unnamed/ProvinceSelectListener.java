/*
 * Handles a tap in the province list. It records the chosen province on the address edit screen
 * and moves on to city selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.store.StoreAddressEditActivity;

public final class ProvinceSelectListener implements AdapterView.OnItemClickListener {
    final StoreAddressEditActivity activity;

    public ProvinceSelectListener(StoreAddressEditActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StoreAddressEditActivity.setStateProvinceName(this.activity, ((NamedInt) StoreAddressEditActivity.getStateProvinces(this.activity).get(position)).name);
        StoreAddressEditActivity.setStateProvinceId(this.activity, ((NamedInt) StoreAddressEditActivity.getStateProvinces(this.activity).get(position)).value);
        // The province's value is also stored as the country id, which AddressRequestTask appends
        // to its next list request.
        StoreAddressEditActivity.setCountryId(this.activity, ((NamedInt) StoreAddressEditActivity.getStateProvinces(this.activity).get(position)).value);
        // Shows the province alone; CitySelectListener later appends the city name.
        StoreAddressEditActivity.getAddressPreText(this.activity).setText(StoreAddressEditActivity.getStateProvinceName(this.activity));
        StoreAddressEditActivity.goToCityStep(this.activity);
    }
}
