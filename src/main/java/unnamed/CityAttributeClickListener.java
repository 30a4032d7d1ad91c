/*
 * Handles taps on the city list by keeping one button for each chosen city inside the activity's
 * cityGroup. Each button is found by a view id equal to the tapped item's id. Each new button gets
 * a CityAttributeRemoveListener built around this listener, and that listener can reach the
 * activity through getActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.CityAttributeSelectionActivity;
import com.bradador.ksjk.ui.store.CityAttributeRemoveListener;

public final class CityAttributeClickListener implements AdapterView.OnItemClickListener {
    final CityAttributeSelectionActivity activity;

    public CityAttributeClickListener(CityAttributeSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View view, int position, long itemId) {
        // Toggle a button for the tapped city: add it if absent, remove it if present
        Button t = (Button) this.activity.cityGroup.findViewById((int) itemId);
        if (t == null) {
            Button city = (Button) LayoutInflater.from(this.activity).inflate(R.layout.city_attribute_selection_checkbox, null);
            city.setId((int) itemId);
            city.setText(this.activity.attributeValues.optJSONObject(position).optString("Name"));
            this.activity.cityGroup.addView(city);
            city.setOnClickListener(new CityAttributeRemoveListener(this));
            ((ViewGroup.MarginLayoutParams) city.getLayoutParams()).setMargins(10, 5, 10, 0);
            return;
        }
        this.activity.cityGroup.removeView(t);
    }

    public static CityAttributeSelectionActivity getActivity(CityAttributeClickListener l) {
        return l.activity;
    }
}
