/*
 * Feeds a list from the activity's attributeValues JSON array and reads it live on every call, so
 * the count and rows follow whatever the array holds at that moment. Each row shows the entry's
 * Name and reports its Id as the item id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.CityAttributeSelectionActivity;

import org.json.JSONObject;

public final class CityAttributeAdapter extends BaseAdapter {
    final CityAttributeSelectionActivity activity;

    public CityAttributeAdapter(CityAttributeSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; a recycled row just has its
            // text replaced.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.city_attribute_item, null);
        }
        ((TextView) convertView.findViewById(R.id.city_name)).setText(this.activity.attributeValues.optJSONObject(position).optString("Name"));
        return convertView;
    }

    @Override
    public final int getCount() {
        return this.activity.attributeValues.length();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.attributeValues.optJSONObject(position);
    }

    @Override
    public final long getItemId(int position) {
        // optLong gives 0 when Id is absent or cannot be read as a number.
        return ((JSONObject) getItem(position)).optLong("Id");
    }
}
