/*
 * Checks that RecordInfo picks its info page from the subClassName extra, which is the class name
 * of the screen that opened it. The page URL is the saved base address plus that screen's URL
 * string.
 */
package com.welvizo.angelcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import au.guider.angelcare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordInfoTest {

	@Before
	public void setUp() {
		// Clears the static sp so the base address is read without state left by an earlier test.
		PrefConstant.sp = null;
	}

	private static RecordInfo open(String subClassName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordInfo.class)
				.putExtra("subClassName", subClassName);
		return Robolectric.buildActivity(RecordInfo.class, intent).setup().get();
	}

	private static String loadedUrl(RecordInfo info) {
		return shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void loadsTheInfoPageOfTheScreenThatAsked() {
		RecordInfo glucose = open(MeasureListFragmentBg.class.getName());
		assertEquals(PrefConstant.getAddress(glucose) + glucose.getString(R.string.info_window_url_bg),
				loadedUrl(glucose));

		RecordInfo geofence = open(GeoFenceCreate.class.getName());
		assertEquals(PrefConstant.getAddress(geofence)
				+ geofence.getString(R.string.info_window_url_geoFence), loadedUrl(geofence));
		// The geofence page uses its own close-button background, and a click on it finishes the
		// activity.
		Button close = (Button) geofence.findViewById(R.id.close_btn);
		assertEquals(R.drawable.geofence_info_close_btn_bg_selector,
				shadowOf(close.getBackground()).getCreatedFromResId());
		close.performClick();
		assertTrue(geofence.isFinishing());

		// An unknown screen name loads no page at all.
		assertNull(loadedUrl(open("com.welvizo.angelcare.UnknownScreen")));
	}
}
