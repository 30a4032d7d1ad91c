/*
 * Fetches a diagnosis template as JSON from the consult server's GetTemplate endpoint, using the
 * activity's template id as the query value.
 */
package unnamed;

import com.bradador.ksjk.ui.InquiryActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class TemplateFetchCallable implements Callable<Object> {

	final InquiryActivity activity;

	public TemplateFetchCallable(InquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call() {
		return JSON.getJSONObject(AppConfig.consultServerUrl + "/diagonline/GetTemplate?templateId=" 
				+ InquiryActivity.getTemplateId(activity), "", 5);
	}

}
