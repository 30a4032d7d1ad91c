package unnamed;

import com.bradador.ksjk.ui.PersonalInfoActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * Fetches provinces for the country id in CustomerState.countryId, so a country must be chosen
 * first. For example, id 7 gives ?countryId=7.
 */
public final class PersonalInfoProvinceTask implements Callable<Object> {
	final PersonalInfoActivity activity;

	public PersonalInfoProvinceTask(final PersonalInfoActivity personalInfo) {
		this.activity = personalInfo;
	}

	@Override
	public Object call() {
		final StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.examServerUrl);
		sb.append("/appapi/Province");
		final StringBuilder params = new StringBuilder();
		params.append("?countryId=");
		params.append(CustomerState.countryId);

		return (Object) JSON.getJSONObject(sb.toString(), params.toString(), 5);
	}
}
