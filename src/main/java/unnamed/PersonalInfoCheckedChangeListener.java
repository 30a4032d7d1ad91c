/*
 * Gates the company verification switch on PersonalInfoActivity: checking it shows the company
 * code section only when the form already has a name and either an id card or an employee number,
 * and unchecking hides that section.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.bradador.ksjk.ui.PersonalInfoActivity;
import com.bradador.ksjk.utils.CommonTools;

public final class PersonalInfoCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final PersonalInfoActivity activity;

	public PersonalInfoCheckedChangeListener(
			final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	// Company verification needs a name plus an id card or employee number
	@Override
	public void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
		if (isChecked) {
			final String name = PersonalInfoActivity.getNameEdit(activity).getText()
					.toString().trim();
			final String idcardNumber = PersonalInfoActivity.getIdcardNumberEdit(
					activity).getText().toString().trim();
			final String employeeNumber = PersonalInfoActivity.getEmployeeEdit(
					activity).getText().toString().trim();
			// Fields are trimmed first, so spaces alone count as empty; a name with only an
			// employee number passes.
			if ((name.isEmpty())
					|| (idcardNumber.isEmpty() && employeeNumber.isEmpty())) {
				CommonTools.showShortToast(PersonalInfoActivity.instance, "请先输入您的真实姓名以及身份证号或员工号");
				// The switch is reset so a rejected attempt does not stay checked.
				PersonalInfoActivity.getCompanyVerify(activity).setChecked(false);
			} else {
				PersonalInfoActivity.getCompanyCodeLayout(activity)
						.setVisibility(View.VISIBLE);
			}
		} else {
			PersonalInfoActivity.getCompanyCodeLayout(activity).setVisibility(
					View.GONE);
		}
	}
}
