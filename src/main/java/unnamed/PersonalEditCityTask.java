package unnamed;

import com.bradador.ksjk.ui.PersonalEditActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * Fetches cities for the province id in CustomerState.provinceId. After a country change and
 * before a province is picked, this sends ?province=-1.
 */
public final class PersonalEditCityTask implements Callable<Object> {
	final PersonalEditActivity activity;

	public PersonalEditCityTask(final PersonalEditActivity personalEdit) {
		this.activity = personalEdit;
	}

	@Override
	public Object call() {
		final StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.examServerUrl);
		sb.append("/appapi/city");
		final StringBuilder params = new StringBuilder();
		params.append("?province=");
		params.append(CustomerState.provinceId);
		return (Object) JSON.getJSONObject(sb.toString(), params.toString(), 5);
	}
}
