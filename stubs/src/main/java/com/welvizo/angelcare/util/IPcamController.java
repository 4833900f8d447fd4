/*
 * Stand-in for the Java side of the camera vendor's native RTSP proxy library, which can't be had.
 * It runs no proxy: it answers the local port that the proxy would listen on, read from the
 * RtspProxyConfig.ini in the execution folder, or -1 when the settings are not there.
 */
package com.welvizo.angelcare.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class IPcamController {
	private String executionPath;

	public void switchExecutionPath(String path) {
		executionPath = path;
	}

	public int startRTSPProxy(String user, String password) {
		Properties config = new Properties();
		try (Reader in = new FileReader(new File(executionPath, "RtspProxyConfig.ini"))) {
			config.load(in);
			return Integer.parseInt(config.getProperty("LocalPort").trim());
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}
}
