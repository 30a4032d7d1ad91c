/*
 * Builds and sends the request that binds a card. The URL is the exam server's PostAppCall path.
 * The parameters carry the session, the common parameters, a fixed request code and a URL-encoded
 * JSON payload. That payload holds the activity's card number, card password and customer id. The
 * JSONObject returned by JSON.getJSONObjectPost is passed back unchanged to whoever runs this
 * Callable.
 */
package unnamed;

import com.bradador.ksjk.ui.MyCardAccountActivity;
import com.bradador.ksjk.utils.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardAccountRequest implements Callable<Object> {

	final MyCardAccountActivity activity;

	public CardAccountRequest(MyCardAccountActivity myCardAccountActivity) {
		activity = myCardAccountActivity;
	}

	@Override
	public final Object call() {

		final StringBuilder url = new StringBuilder(
				String.valueOf(AppConfig.examServerUrl)).append("/ExamApi/PostAppCall");

		// Every parameter, jsonPara included, goes into this query-style string, which is passed
		// to JSON separately from the base URL.
		final StringBuilder pageparameter = new StringBuilder("?session=")
				.append(AppState.sessionId).append(
						CommonParams.commonParams).append("&requestCode=BindedCardAction");
		
		
		JSONObject jsonPara = new JSONObject();
		try {
			jsonPara.put("userName", activity.cardNumber);
			jsonPara.put("password", activity.cardPassword);
			jsonPara.put("customerid", AppState.customerId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The JSON text is percent-encoded as UTF-8 so that its braces, quotes and commas
			// arrive as a single parameter value.
			pageparameter.append("&jsonPara=").append(URLEncoder.encode(jsonPara.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		

		final JSONObject jsonresult = JSON.getJSONObjectPost(url.toString(), pageparameter.toString(), 5);

		return jsonresult;
	}

}
