package com.welvizo.angelcare;

import android.app.Application;
import android.util.Log;

/**
 * The application: keeps the screen width that popups size themselves from, and the app's log.
 */
public class MyApplication extends Application {
	/** The screen's width in pixels, set when the application is created. */
	public static int screenSizePxS;

	@Override
	public void onCreate() {
		super.onCreate();
		screenSizePxS = getResources().getDisplayMetrics().widthPixels;
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
