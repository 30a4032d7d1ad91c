package unnamed;

import com.bradador.ksjk.ui.PersonalEditActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * Fetches provinces for the country id in CustomerState.countryId, so a country must be chosen
 * first. For example, id 7 gives ?countryId=7.
 */
public final class PersonalEditProvinceTask implements Callable<Object> {
	final PersonalEditActivity activity;

	public PersonalEditProvinceTask(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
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
