/*
 * Runs the whole rescue path. MainPageActivity opens on PositionRescueFragment with GSM extras,
 * and the embedded map activity loads its page. The test checks the JavaScript calls that draw the
 * position in the saved map mode, then checks that switching mode saves the new one.
 */
package com.welvizo.angelcare;

import static com.welvizo.angelcare.ShadowRecordingWebView.idleUntil;
import static com.welvizo.angelcare.ShadowRecordingWebView.loadedUrls;
import static com.welvizo.angelcare.ShadowRecordingWebView.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import au.guider.angelcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingWebView.class)
public class PositionRescueTest {

	@Test
	public void mainPageShowsTheRescuePositionInTheSavedMode() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PrefConstant.sp = null;
		// Satellite mode is saved before the activity opens, so the map must start in satellite
		// mode.
		PrefConstant.setMapModeIsSatellite(context);
		Intent intent = new Intent(context, MainPageActivity.class)
				.putExtra(MainPageActivity.EXTRA_PAGE, PositionRescueFragment.class.getName())
				.putExtra("location_type", 2).putExtra("station_lat", "-37.8125")
				.putExtra("station_lon", "144.96875").putExtra("station_radius", 300);
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();

		// The embedded activity's window is a view namespace of its own.
		View mapWindow = ((ViewGroup) main.getSupportFragmentManager()
				.findFragmentById(R.id.content).getView()).getChildAt(0);
		WebView map = (WebView) mapWindow.findViewById(R.id.mapView);
		List<String> urls = loadedUrls(map);
		// Waits, for up to 10 s, until the map page URL appears among the loads, then plays the
		// page's ready call.
		idleUntil(() -> urls.contains(PositionRescueGoogleMapActivity.MAP_URL));
		pageLoaded(map);
		// For location type 2, the map centres on the station and draws a GSM pin with radius 300
		// and the r.png icon; only the last three calls are compared.
		assertEquals(Arrays.asList("javascript:setupMapSatellite()",
				"javascript:centerAt(-37.8125,144.96875)",
				"javascript:drewGsmPin(-37.8125,144.96875,300,'file:///android_asset/"
						+ main.getString(R.string.subpath) + "/r.png')"),
				urls.subList(urls.size() - 3, urls.size()));

		((PositionRescueGoogleMapActivity) map.getContext()).changMapSatellite(false);
		assertEquals("javascript:setupMapRoad()", shadowOf(map).getLastLoadedUrl());
		assertEquals(PrefConstant.streetMode, PrefConstant.getMapDisplayMode(context));
	}
}
