package com.welvizo.angelcare.map;

/**
 * A map screen that shows a position and redraws it on request.
 */
public interface IPositionMapActivity {
	boolean refreshMap();
}
