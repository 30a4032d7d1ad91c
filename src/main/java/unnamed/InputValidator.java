package unnamed;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * Base of the app's own FormEditText checks: a subclass gives its error text and validate(), which
 * FormEditText.testValidity() runs through isValid().
 */
public abstract class InputValidator extends Validator {

	public InputValidator(String errorMessage) {
		super(errorMessage);
	}

	public abstract boolean validate(EditText editText);

	@Override
	public boolean isValid(EditText editText) {
		return validate(editText);
	}
}
