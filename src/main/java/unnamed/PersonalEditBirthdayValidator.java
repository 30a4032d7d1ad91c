/*
 * Checks that a PersonalEditActivity birthday field holds a real yyyyMMdd date, giving
 * InputValidator the format hint as its message; parse failures are printed and count as invalid.
 */
package unnamed;

import android.net.ParseException;
import android.widget.EditText;

import com.bradador.ksjk.ui.PersonalEditActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PersonalEditBirthdayValidator extends InputValidator {
	final PersonalEditActivity activity;

	public PersonalEditBirthdayValidator(final PersonalEditActivity personalEdit) {
		super("请按格式[如19880128]输入");
		this.activity = personalEdit;
	}

	// Valid only if the text round-trips unchanged through the yyyyMMdd format
	@Override
	public boolean validate(final EditText editText) {
		final String input = editText.getText().toString().trim();
		try {
			final Format dateFormat = new SimpleDateFormat("yyyyMMdd");
			// The default lenient parse turns 19880132 into 1 February, which formats as 19880201,
			// so the mismatch rejects it.
			return dateFormat.format((Date) dateFormat.parseObject(input))
					.equals(input);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
}
