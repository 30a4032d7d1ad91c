/*
 * Receives the server address list fetched by AppConfig.loadServerUrls and writes it into
 * AppConfig's static fields. A reply counts only when Suc is true and ErrCode is 0. In that case
 * each known key present under Data replaces the matching field, and absent keys leave the current
 * value. A failure changes nothing, so the defaults or earlier values remain.
 */
package unnamed;

import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;

import org.json.JSONObject;

final class ServerUrlHandler implements GetServerTaskHandler {
	
	/**
	 * A failed request leaves every field as it was and serverUrlsLoaded at the false value
	 * loadServerUrls set.
	 */
	@Override
	public void taskFailed() {

	}

	@Override
	public void taskSuccessful(JSONObject data) {
		try {
			Boolean suc = data.getBoolean("Suc");
			if (suc.booleanValue()) {
				int errorCode = data.getInt("ErrCode");
				if (errorCode == 0) {
					// The flag is set before Data is read, so it stays true even if reading Data
					// then throws.
					AppConfig.serverUrlsLoaded = true;
					
					// Keys are case sensitive, as in url_hearttest_EQ. No key here sets
					// consultServerUrl, deptServerUrl, healthyLifeUrl, categoriesUrl or the two
					// notify addresses, so those keep their built-in values.
					JSONObject jsonObject = data.getJSONObject("Data");
					if (jsonObject.has("SERVER_EXAM")) {
						// Values set here do not pass through AppConfig.useServer, which runs only
						// at class initialization, so the server's addresses replace any rewritten
						// host.
						AppConfig.examServerUrl = jsonObject.optString("SERVER_EXAM");
					}
					if (jsonObject.has("STORE_DOMAIN")) {
						AppConfig.storeDomain = jsonObject.optString("STORE_DOMAIN");
					}
					if (jsonObject.has("STORE_SERVERS_URL")) {
						AppConfig.storeServersUrl = jsonObject.getString("STORE_SERVERS_URL");
					}
					if (jsonObject.has("url_heartsecret_self")) {
						AppConfig.heartSecretSelfUrl = jsonObject.getString("url_heartsecret_self");
					}
					if (jsonObject.has("url_heartsecret_relation")) {
						AppConfig.heartSecretRelationUrl = jsonObject.getString("url_heartsecret_relation");
					}
					if (jsonObject.has("url_heartsecret_love")) {
						AppConfig.heartSecretLoveUrl = jsonObject.getString("url_heartsecret_love");
					}
					if (jsonObject.has("url_heartsecret_sex")) {
						AppConfig.heartSecretSexUrl = jsonObject.getString("url_heartsecret_sex");
					}
					if (jsonObject.has("url_heartsecret_incredible")) {
						AppConfig.heartSecretIncredibleUrl = jsonObject.getString("url_heartsecret_incredible");
					}
					if (jsonObject.has("url_hearttest_health")) {
						AppConfig.heartTestHealthUrl = jsonObject.getString("url_hearttest_health");
					}
					if (jsonObject.has("url_hearttest_love")) {
						AppConfig.heartTestLoveUrl = jsonObject.getString("url_hearttest_love");
					}
					if (jsonObject.has("url_hearttest_ability")) {
						AppConfig.heartTestAbilityUrl = jsonObject.getString("url_hearttest_ability");
					}
					if (jsonObject.has("url_hearttest_EQ")) {
						AppConfig.heartTestEqUrl = jsonObject.getString("url_hearttest_EQ");
					}
					if (jsonObject.has("url_hearttest_IQ")) {
						AppConfig.heartTestIqUrl = jsonObject.getString("url_hearttest_IQ");
					}
					if (jsonObject.has("url_hearttest_character")) {
						AppConfig.heartTestCharacterUrl = jsonObject.getString("url_hearttest_character");
					}
					if (jsonObject.has("url_chronic_GXY")) {
						AppConfig.chronicGxyUrl = jsonObject.getString("url_chronic_GXY");
					}
					if (jsonObject.has("url_chronic_GXZ")) {
						AppConfig.chronicGxzUrl = jsonObject.getString("url_chronic_GXZ");
					}
					if (jsonObject.has("url_chronic_GNS")) {
						AppConfig.chronicGnsUrl = jsonObject.getString("url_chronic_GNS");
					}
					if (jsonObject.has("url_chronic_TNB")) {
						AppConfig.chronicTnbUrl = jsonObject.getString("url_chronic_TNB");
					}
					if (jsonObject.has("url_aboutus")) {
						AppConfig.aboutUsUrl = jsonObject.getString("url_aboutus");
					}
					if (jsonObject.has("url_personaldoctor")) {
						AppConfig.personalDoctorUrl = jsonObject.getString("url_personaldoctor");
					}
					if (jsonObject.has("url_sportplan")) {
						AppConfig.sportPlanUrl = jsonObject.getString("url_sportplan");
					}
					if (jsonObject.has("url_expressdoctor")) {
						AppConfig.expressDoctorUrl = jsonObject.getString("url_expressdoctor");
					}
					if (jsonObject.has("url_insurance_products")) {
						AppConfig.insuranceProductsUrl = jsonObject.getString("url_insurance_products");
					}
				}
			}

		} catch (Exception ex) {
			// An exception, such as from a missing Suc, ErrCode or Data key, stops the remaining
			// updates; fields already replaced keep their new values.
			ex.printStackTrace();
		}
	}

}
