/*
 * Carries one rescue position as immutable values, set by the constructor and read by getters.
 * MainPageActivity fills it from Intent extras on each request. Coordinates stay strings, as they
 * arrive in the extras.
 */
package com.welvizo.angelcare.map;

/**
 * The wearer's rescue position. Location type 0 is GPS, 1 WiFi, 2 and 3 GSM; the station's
 * position and radius (metres) serve the WiFi and GSM types.
 */
public class PositionRescueData {
	private final String name;
	private final String event;
	/**
	 * MainPageActivity passes -1 here when the location_type extra is present but isn't an int.
	 */
	private final int locationType;
	private final String gpsLatitude;
	private final String gpsLongitude;
	private final String stationLatitude;
	private final String stationLongitude;
	/**
	 * 0 when the launching Intent carries no station_radius extra.
	 */
	private final int stationRadius;

	public PositionRescueData(String name, String event, int locationType, String gpsLatitude,
			String gpsLongitude, String stationLatitude, String stationLongitude,
			int stationRadius) {
		this.name = name;
		this.event = event;
		this.locationType = locationType;
		this.gpsLatitude = gpsLatitude;
		this.gpsLongitude = gpsLongitude;
		this.stationLatitude = stationLatitude;
		this.stationLongitude = stationLongitude;
		this.stationRadius = stationRadius;
	}

	public String getName() {
		return name;
	}

	public String getEvent() {
		return event;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getGpsLatitude() {
		return gpsLatitude;
	}

	public String getGpsLongitude() {
		return gpsLongitude;
	}

	public String getStationLatitude() {
		return stationLatitude;
	}

	public String getStationLongitude() {
		return stationLongitude;
	}

	public int getStationRadius() {
		return stationRadius;
	}
}
