/*
 * Callable that requests the country list from examServerUrl plus /appapi/Country with no query
 * string, returning what JSON.getJSONObject gives for that request with the argument 5.
 */
package unnamed;

import com.bradador.ksjk.ui.PersonalEditActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class PersonalEditCountryTask implements Callable<Object> {
	final PersonalEditActivity activity;

	public PersonalEditCountryTask(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
	}

	@Override
	public Object call() {
		final StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.examServerUrl);
		sb.append("/appapi/Country");
		return (Object) JSON.getJSONObject(sb.toString(), "", 5);
	}
}
