/*
 * Stand-in for com.google.android.maps.MapController of the Google Maps add-on (maps.jar), which
 * lives in the device's system image and which no registry serves. Only a field's type here.
 */
package com.google.android.maps;

public class MapController {
}
