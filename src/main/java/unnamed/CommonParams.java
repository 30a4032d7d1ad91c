/*
 * Query suffix of shared request parameters, built once at class initialization, so the timestamp
 * and appVersion are fixed at that moment.
 */
package unnamed;

import java.util.Locale;

public final class CommonParams {
	public static String commonParams = "&appType=4" + 
			"&language=" + Locale.getDefault().getLanguage() +
			"&timeStamp=" + System.currentTimeMillis() / 1000 +
			"&appVersion=" + AppConfig.appVersion; 
			
}
