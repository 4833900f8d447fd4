/*
 * A Google Maps Overlay subclass that overrides nothing and adds no members.
 */
package com.welvizo.angelcare.map;

import com.google.android.maps.Overlay;

public class MapMarkerLayer extends Overlay {
}
