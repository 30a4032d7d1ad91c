/*
 * Fetches the inquiry report as JSON from the consult server, building the query from the
 * activity's report path, parameter name and default id.
 */
package unnamed;

import com.bradador.ksjk.ui.InquiryActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class InquiryRequestCallable implements Callable<Object> {

	final InquiryActivity activity;
	public InquiryRequestCallable(InquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call() {
		// For example, report url list, name id and default id 7 give consultServerUrl/list?id=7.
		return JSON.getJSONObject(AppConfig.consultServerUrl + "/" + InquiryActivity.getReportUrl(activity) + "?" + InquiryActivity.getReportFileName(activity) + "=" 
	+ InquiryActivity.getDefaultId(activity), "", 5);


	}
}
