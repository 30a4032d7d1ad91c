/*
 * Callable that fetches countries: it joins examServerUrl with /appapi/Country, sends an empty
 * parameter string and returns the JSON.getJSONObject result for argument 5 unchanged.
 */
package unnamed;

import com.bradador.ksjk.ui.PersonalInfoActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class PersonalInfoCountryTask implements Callable<Object> {
	final PersonalInfoActivity activity;

	public PersonalInfoCountryTask(final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	@Override
	public Object call() {
		final StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.examServerUrl);
		sb.append("/appapi/Country");

		return (Object) JSON.getJSONObject(sb.toString(), "", 5);
	}
}
