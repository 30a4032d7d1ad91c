/*
 * Toggles a symptom row's checkbox on tap and keeps the activity's chosen-symptoms list in step,
 * matching entries by the row's displayed text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.InquirySymptomsActivity;

import java.util.ArrayList;

public final class SymptomItemClickListener implements AdapterView.OnItemClickListener {
	final InquirySymptomsActivity activity;

	public SymptomItemClickListener(InquirySymptomsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		String symptomText = (String) ((TextView) view.findViewById(R.id.symptoms_partdetail_txt))
				.getText();
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.symptoms_chosed);
		checkbox.toggle();
		// The row's new state is also recorded by position in SymptomsRightAdapter's static
		// checked map.
		SymptomsRightAdapter.getCheckedMap().put(position, checkbox.isChecked());
		if (checkbox.isChecked()) {
			if (this.activity.getChosenSymptoms(activity) != null) {
				// idx counts the chosen entries that differ from the tapped text, so it equals the
				// size only when the text is absent. For example, with [fever, cough] and the text
				// cough, idx is 1, not 2, so nothing is added.
				int idx = 0;
				for (int i = 0; i < this.activity.getChosenSymptoms(activity).size(); i++) {
					if (!symptomText.equals(this.activity.getChosenSymptoms(activity).get(i))) {
						idx++;
					}
				}

				if (idx == this.activity.getChosenSymptoms(activity).size()) {
					this.activity.getChosenSymptoms(activity).add(symptomText);
				}
			} else {
				// On the first check a null list is created before the text is added.
				InquirySymptomsActivity.setChosenSymptoms(activity, new ArrayList<String>());
				activity.getChosenSymptoms(activity).add(symptomText);
			}
		} else if (activity.getChosenSymptoms(activity) != null) {
			for (int i = 0; i < activity.getChosenSymptoms(activity).size(); i++) {
				if (symptomText.equals(activity.getChosenSymptoms(activity).get(i))) {
					activity.getChosenSymptoms(activity).remove(i);
				}
			}
		}
	}
}
