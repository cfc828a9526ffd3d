/*
 * Fetches a URL's body as text for the online content list.
 */
package com.dorbetor.attacktitanson.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

	/**
	 * GETs the URL and returns the body as UTF-8 text, or an empty string when the request fails.
	 */
	public static String getJSONString(String url) {
		try {
			// Only IOException is caught, which also covers a malformed URL, so those cases return
			// the fallback too.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream is = conn.getInputStream()) {
				return new String(is.readAllBytes(), "UTF-8");
			} finally {
				// Runs after the stream is closed, whether reading succeeded or threw.
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

}
