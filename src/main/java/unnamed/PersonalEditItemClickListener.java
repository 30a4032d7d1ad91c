package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.PersonalEditActivity;

/**
 * Writes the option picked in the popup into the field that opened it and into CustomerState.
 */
public final class PersonalEditItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalEditActivity activity;

	public PersonalEditItemClickListener(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final FormOption formOption = (FormOption) parent
				.getItemAtPosition(position);
		final String selectedContent = formOption.name;
		final ViewItemHolder selectedItem = PersonalEditActivity.getPopupWindow().getPickerState();
		if (selectedItem.view != null) {
			((TextView) selectedItem.view).setText(selectedContent);
		}
		switch (selectedItem.view.getId()) {
		case R.id.edit_editTextIdcardType:
			CustomerState.idType = (short) formOption.id;
			break;
		// The country id goes in CustomerState.countryId, which PersonalEditProvinceTask sends as
		// countryId. Picking a country resets the province and city ids to -1 and empties their
		// options and text, so no stale choice remains.
		case R.id.edit_editTextCountry:
			CustomerState.countryId = formOption.id;
			CustomerState.countryName = formOption.name;
			CustomerState.provinceId = -1;
			CustomerState.cityId = -1;
			PersonalEditActivity.provinceItem.children.clear();
			PersonalEditActivity.cityItem.children.clear();
			PersonalEditActivity.getProvinceEdit(activity).setText("");
			PersonalEditActivity.getCityEdit(activity).setText("");
			break;
		case R.id.edit_editTextProvince:
			// The province id goes in CustomerState.provinceId, which PersonalEditCityTask reads,
			// and the city choice is reset.
			CustomerState.provinceId = formOption.id;
			CustomerState.provinceName = formOption.name;
			CustomerState.cityId = -1;
			PersonalEditActivity.cityItem.children.clear();
			PersonalEditActivity.getCityEdit(activity).setText("");
			break;
		case R.id.edit_editTextCity:
			CustomerState.cityId = formOption.id;
			CustomerState.cityName = formOption.name;
			break;
		}
		// The row id is kept as the item's selected index.
		selectedItem.index = (int) id;
	}
}
