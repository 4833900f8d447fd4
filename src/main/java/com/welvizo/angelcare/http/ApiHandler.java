/*
 * Holds one static call that turns coordinates into an address. It builds a Google geocode URL,
 * reads the whole JSON reply over HttpURLConnection and takes the first result. Its timeout comes
 * from PrefConstant's saved setting.
 */
package com.welvizo.angelcare.http;

import android.content.Context;

import com.welvizo.angelcare.MyApplication;
import com.welvizo.angelcare.PrefConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiHandler {
	private static final String TAG = "ApiHandler";
	private static final String GOOGLE_GEOCODE_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=";

	/**
	 * Asks Google's reverse geocoding for the address at lat, lon. Answers the formatted address,
	 * or "1" when the call fails, times out or finds nothing.
	 */
	public static String getGoogleQueryReturnAddress(Context context, double lat, double lon) {
		// The saved setting is in seconds, so 10 would give 10000 ms, used for both the connect
		// and the read.
		int timeout = PrefConstant.getConnectTimeoutSecond(context) * 1000;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(GOOGLE_GEOCODE_URL + lat + "," + lon)
					.openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 only once it is fully read, so a multi-byte character
			// split across two reads stays whole.
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			JSONArray results = answer.optJSONArray("results");
			// Any other status, or an empty or missing results array, falls through to the "1"
			// below.
			if ("OK".equals(answer.optString("status")) && results != null
					&& results.length() > 0) {
				return results.getJSONObject(0).optString("formatted_address", "1");
			}
		} catch (Exception e) {
			MyApplication.logE(TAG, "google geocode failed: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return "1";
	}
}
