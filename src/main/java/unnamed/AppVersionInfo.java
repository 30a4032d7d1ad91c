package unnamed;

import org.json.JSONObject;

/**
 * The newest Android version as /app/getnewversion gives it in Data.Android, e.g.
 * {"VersionCode":304,"VersionName":"3.0.4","DownloadUrl":"http://host/app/ksjk.apk","Description":"..."}.
 */
public final class AppVersionInfo {
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String description;

	public AppVersionInfo(JSONObject jsonObject) {
		// A missing VersionCode reads as 0, which is never newer than the installed app.
		this.versionCode = jsonObject.optInt("VersionCode");
		this.versionName = jsonObject.optString("VersionName");
		this.downloadUrl = jsonObject.optString("DownloadUrl");
		this.description = jsonObject.optString("Description");
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getDescription() {
		return description;
	}
}
