/*
 * Stand-in for com.google.android.maps.MapActivity of the Google Maps add-on (maps.jar), which
 * lives in the device's system image and which no registry serves. A plain Activity.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
