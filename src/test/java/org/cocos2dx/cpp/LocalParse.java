package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Reads the local Parse server of stubs/parse-server (started by its start.sh) with its master key. */
final class LocalParse {

	/** Robolectric grants no manifest permission by itself: Parse needs these to go online. */
	static void grantNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE);
	}

	/** The installations matching the JSON query, once there are some or after 30 s. */
	static JSONArray awaitInstallations(String where) throws Exception {
		JSONArray results = new JSONArray();
		for (int i = 0; i < 60 && results.length() == 0; i++) {
			if (i > 0) {
				Thread.sleep(500);
			}
			URL url = new URL("http://localhost:1337/parse/classes/_Installation?where="
					+ URLEncoder.encode(where, "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestProperty("X-Parse-Application-Id", "quizguess-local");
			c.setRequestProperty("X-Parse-Master-Key", "quizguess-local-master");
			try (InputStream in = c.getInputStream()) {
				results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
						.getJSONArray("results");
			}
		}
		return results;
	}
}
