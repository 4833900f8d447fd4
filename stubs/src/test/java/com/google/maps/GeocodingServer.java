/*
 * Stand-in for Google's reverse-geocoding web service (maps/api/geocode/json), which can't be
 * reached from here. A small HTTP server on 127.0.0.1 that the app reaches through the JVM's
 * proxy settings (http.proxyHost, http.proxyPort), so the app's URL stays Google's. It answers
 * latlng=LAT,LON with the nearest of the places it holds, when within 50 km, as
 * formatted_address; else with status ZERO_RESULTS and no results.
 */
package com.google.maps;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GeocodingServer {
	private static final double RANGE_KM = 50;
	private static final Object[][] PLACES = {
			{"Sydney NSW 2000, Australia", -33.8688, 151.2093},
			{"Melbourne VIC 3000, Australia", -37.8136, 144.9631},
			{"Brisbane City QLD 4000, Australia", -27.4698, 153.0251},
			{"Taipei City, Taiwan", 25.0330, 121.5654},
	};
	private final HttpServer server;

	public GeocodingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/maps/api/geocode/json", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = answer(query == null ? "" : query);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	/** Starts serving and points the JVM's HTTP proxy settings at this server. */
	public void start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Stops serving; the proxy settings are left pointing at the closed port. */
	public void stop() {
		server.stop(0);
	}

	private static String answer(String query) {
		try {
			String[] latLon = query.split("latlng=")[1].split("&")[0].split(",|%2C");
			return nearest(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
		} catch (RuntimeException e) {
			return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
		}
	}

	private static String nearest(double lat, double lon) {
		Object[] best = null;
		double bestKm = Double.MAX_VALUE;
		for (Object[] place : PLACES) {
			double km = distanceKm(lat, lon, (Double) place[1], (Double) place[2]);
			if (km < bestKm) {
				bestKm = km;
				best = place;
			}
		}
		if (bestKm > RANGE_KM) {
			return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
		}
		return "{\"results\":[{\"formatted_address\":\"" + best[0] + "\"}],\"status\":\"OK\"}";
	}

	private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
