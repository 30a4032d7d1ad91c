package com.bradador.ksjk.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the content web site (the heart, chronic disease, about, express-doctor and healthy-life pages the
 * app's web views open) and for the mall's app update service: /app/getnewversion answers the newest Android
 * version of data/pages.json, whose installer /app/ksjk.apk is a small zip archive made here.
 */
public final class Pages implements StubServer.Area {

	static final String APK_PATH = "/app/ksjk.apk";

	/** The paths of the pages in data/pages.json. */
	static final String[] PAGE_PATHS = { "/appinfomodule/expressdoctor", "/appinfomodule/chronic/index.php",
			"/orange/secret/index.php", "/orange/homepage/index.php", "/orange/test/index.php", "/Content/www/about.html",
			"/secret" };

	public void register(final StubServer s) {
		s.on("/app/getnewversion", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject v = s.data("pages").getJSONObject("version");
				JSONObject android = new JSONObject().put("VersionCode", v.getInt("VersionCode"))
						.put("VersionName", v.getString("VersionName")).put("DownloadUrl", s.base + APK_PATH)
						.put("Description", v.getString("Description"));
				return StubServer.suc(true, 0, new JSONObject().put("Android", android));
			}
		});
		s.on(APK_PATH, new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return new StubServer.Reply(200, "application/vnd.android.package-archive",
						apk(s.data("pages").getJSONObject("version")));
			}
		});
		StubServer.Route page = new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = find(s.data("pages").getJSONArray("pages"), r);
				if (p == null) {
					return new StubServer.Reply(404, "text/html; charset=utf-8",
							"<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
				}
				return StubServer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.getString("title")
						+ "</title></head><body><h1>" + p.getString("title") + "</h1>" + p.getString("body") + "</body></html>");
			}
		};
		for (String path : PAGE_PATHS) {
			s.on(path, page);
		}
	}

	/** The page for the request's path whose key parameter (if it has one) has its value. */
	static JSONObject find(JSONArray pages, StubServer.Request r) throws JSONException {
		for (int i = 0; i < pages.length(); i++) {
			JSONObject p = pages.getJSONObject(i);
			if (!p.getString("path").equalsIgnoreCase(r.path)) {
				continue;
			}
			String value = p.has("key") ? r.param(p.getString("key")) : null;
			if (!p.has("key") || (value != null && value.trim().equals(p.getString("value")))) {
				return p;
			}
		}
		return null;
	}

	/** A small zip archive (an APK is one) that names the version it stands for. */
	static byte[] apk(JSONObject version) throws IOException, JSONException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
		manifest.setTime(0); // the same bytes on every download
		zip.putNextEntry(manifest);
		zip.write(("Manifest-Version: 1.0\r\nVersion-Name: " + version.getString("VersionName") + "\r\nVersion-Code: "
				+ version.getInt("VersionCode") + "\r\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
