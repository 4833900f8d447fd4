/*
 * Tests the history popup's map against a local GeocodingServer that runs for each test. Each test
 * opens the activity with string extras and plays the map page's load through
 * ShadowRecordingWebView. It then checks the JavaScript calls the app sends, the labels, the
 * geocoded address and the failure dialog. ApiHandler's fallback to "1" is checked both against
 * the running server and after the server stops.
 */
package com.welvizo.angelcare;

import static com.welvizo.angelcare.ShadowRecordingWebView.idleUntil;
import static com.welvizo.angelcare.ShadowRecordingWebView.loadedUrls;
import static com.welvizo.angelcare.ShadowRecordingWebView.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import au.guider.angelcare.R;

import com.google.maps.GeocodingServer;
import com.welvizo.angelcare.custom.CustomDialog;
import com.welvizo.angelcare.http.ApiHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingWebView.class)
public class HistoryRecordGoogleMapActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private GeocodingServer geocoder;

	@Before
	public void setUp() throws Exception {
		// Drops PrefConstant's static sp so that no state from a previous test carries over.
		PrefConstant.sp = null;
		geocoder = new GeocodingServer();
		geocoder.start();
	}

	@After
	public void tearDown() {
		geocoder.stop();
		// Clears the proxy properties so they don't leak into later tests in the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private HistoryRecordGoogleMapActivity open(Intent intent) {
		return Robolectric.buildActivity(HistoryRecordGoogleMapActivity.class, intent).setup().get();
	}

	@Test
	public void drawsAWifiPointWithItsTypeTimeAndAddress() throws Exception {
		HistoryRecordGoogleMapActivity popup = open(new Intent(context, HistoryRecordGoogleMapActivity.class)
				.putExtra("lat", "-33.875").putExtra("lon", "151.25")
				.putExtra("location_type", "1").putExtra("radius", "150")
				.putExtra("type", "WiFi").putExtra("time", "2026-12-01 10:00"));
		WebView map = (WebView) popup.findViewById(R.id.mapView);
		// Before the page reports it is ready, only the map page itself has been loaded.
		assertEquals(Arrays.asList(HistoryRecordGoogleMapActivity.MAP_URL), loadedUrls(map));

		pageLoaded(map);
		List<String> urls = loadedUrls(map);
		// Once the page is ready, the app sets road mode and draws a WiFi pin from the lat, lon
		// and radius extras (150 metres here), using the b.png icon under the subpath asset
		// folder.
		assertEquals(Arrays.asList("javascript:setupMapRoad()",
				"javascript:drewWifiPin(-33.875,151.25,150,'file:///android_asset/"
						+ popup.getString(R.string.subpath) + "/b.png')"),
				urls.subList(1, urls.size()));
		assertEquals("WiFi", ((TextView) popup.findViewById(R.id.historyType)).getText().toString());
		assertEquals("2026-12-01 10:00",
				((TextView) popup.findViewById(R.id.historyTime)).getText().toString());
		TextView address = (TextView) popup.findViewById(R.id.historyAddress);
		// The address is fetched off the main thread, so the test waits for the label to fill.
		idleUntil(() -> address.length() > 0);
		assertEquals("Sydney NSW 2000, Australia", address.getText().toString());

		Button satellite = (Button) popup.findViewById(R.id.satelliteBtn);
		// The button toggles: the first click switches to satellite, and the second switches back
		// to road.
		satellite.performClick();
		assertEquals("javascript:setupMapSatellite()", shadowOf(map).getLastLoadedUrl());
		satellite.performClick();
		assertEquals("javascript:setupMapRoad()", shadowOf(map).getLastLoadedUrl());
	}

	@Test
	public void failuresShowTheDialogOrAnswerOne() throws Exception {
		// With only lat and lon given, the page's load ends in the location-failure dialog.
		HistoryRecordGoogleMapActivity popup = open(new Intent(context, HistoryRecordGoogleMapActivity.class)
				.putExtra("lat", "-33.875").putExtra("lon", "151.25"));
		pageLoaded((WebView) popup.findViewById(R.id.mapView));
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(popup.getString(R.string.text_location_fail),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// Its centre button dismisses the dialog, as CustomDialog's click handler always does.
		dialog.findViewById(R.id.dialog_center_btn).performClick();
		assertFalse(dialog.isShowing());

		// A 0,0 lookup and a lookup made after the server stops must both answer "1".
		assertEquals("1", ApiHandler.getGoogleQueryReturnAddress(context, 0, 0));
		geocoder.stop();
		assertEquals("1", ApiHandler.getGoogleQueryReturnAddress(context, -33.875, 151.25));
	}
}
