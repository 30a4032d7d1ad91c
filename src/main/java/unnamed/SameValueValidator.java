package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;

/**
 * Passes when the checked field holds the same text as the other field (the repeated password).
 */
public final class SameValueValidator extends Validator {
	private final FormEditText otherField;

	public SameValueValidator(FormEditText otherField, String errorMessage) {
		super(errorMessage);
		this.otherField = otherField;
	}

	@Override
	public boolean isValid(EditText editText) {
		return TextUtils.equals(editText.getText(), otherField.getText());
	}
}
