/*
 * Applies a choice from the PersonalInfoActivity picker popup: the tapped FormOption's name is
 * written into the field that opened the picker, and that field's view id decides which
 * CustomerState values change. Country and province choices cascade by clearing the lower levels,
 * so the next province or city request sends the new parent id.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.PersonalInfoActivity;

public final class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;

	public PersonalInfoItemClickListener(final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final FormOption formOption = (FormOption) parent
				.getItemAtPosition(position);
		final String selectedContent = formOption.name;
		// The picker state holds the field view that opened the popup and the index of its
		// selection.
		final ViewItemHolder selectedItem = PersonalInfoActivity.getPopupWindow().getPickerState();
		if (selectedItem.view != null) {
			((TextView) selectedItem.view).setText(selectedContent);
		}
		switch (selectedItem.view.getId()) {
		case R.id.editTextIdcardType:
			PersonalInfoActivity.getIdcardTypeEdit(activity).setInputType(
					InputType.TYPE_CLASS_PHONE);
			// The option id is narrowed to short to fit idType.
			CustomerState.idType = (short) formOption.id;
			break;
		case R.id.editTextCountry:
			// The country id feeds the province request. The province and city ids drop to -1, and
			// their option lists and text are cleared.
			CustomerState.countryId = formOption.id;
			CustomerState.countryName = formOption.name;
			CustomerState.provinceId = -1;
			CustomerState.cityId = -1;
			PersonalInfoActivity.provinceSelect.children.clear();
			PersonalInfoActivity.citySelect.children.clear();
			PersonalInfoActivity.getProvinceEdit(activity).setText("");
			PersonalInfoActivity.getCityEdit(activity).setText("");
			break;
		case R.id.editTextProvince:
			// The province id feeds the city request, and the city id and text reset.
			CustomerState.provinceId = formOption.id;
			CustomerState.provinceName = formOption.name;
			CustomerState.cityId = -1;
			PersonalInfoActivity.citySelect.children.clear();
			PersonalInfoActivity.getCityEdit(activity).setText("");
			break;
		case R.id.editTextCity:
			CustomerState.cityId = formOption.id;
			CustomerState.cityName = formOption.name;
			break;
		case R.id.editTextRelatives:
			selectedItem.index = (int) id;
			CustomerState.customerId = formOption.id;
			// Only a positive id loads the chosen relative's data, with relationHandler receiving
			// the result; other ids just store the id.
			if (CustomerState.customerId > 0) {
				CustomerState.loadCustomer(
						PersonalInfoActivity.getContext(activity),
						activity.relationHandler);
			}
			break;
		}
		// Every branch ends by storing the list row id as the picker index.
		selectedItem.index = (int) id;
	}
}
