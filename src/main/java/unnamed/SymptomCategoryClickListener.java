/*
 * Handles a tap on a symptom category. It marks the category as selected in the left adapter and
 * builds a new right-hand adapter from that category's sub-selections and the activity's chosen
 * symptoms. It then attaches the new adapter to the sub list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.InquirySymptomsActivity;

public final class SymptomCategoryClickListener implements AdapterView.OnItemClickListener {
    final InquirySymptomsActivity activity;

    public SymptomCategoryClickListener(InquirySymptomsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InquirySymptomsActivity.getAdapter(this.activity).setSelectedPosition(position);
        // Invalidating the data set makes the left list redraw with the new selected position.
        InquirySymptomsActivity.getAdapter(this.activity).notifyDataSetInvalidated();
        InquirySymptomsActivity.setSubAdapter(
                this.activity,
                new SymptomsRightAdapter(this.activity.context, InquirySymptomsActivity
                        .getSymptoms(this.activity).get(position).subSelections,
                        InquirySymptomsActivity.getChosenSymptoms(this.activity)));
        InquirySymptomsActivity.getSubListView(this.activity).setAdapter(InquirySymptomsActivity.getSubAdapter(this.activity));
    }
}
