package com.welvizo.angelcare;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A WebView shadow that keeps every URL the app asks for, in order, and plays the map page's part,
 * which Robolectric can't run.
 */
@Implements(WebView.class)
public class ShadowRecordingWebView extends ShadowWebView {
	private final List<String> loadedUrls = new ArrayList<>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		loadedUrls.add(url);
		super.loadUrl(url);
	}

	static List<String> loadedUrls(WebView webView) {
		return ((ShadowRecordingWebView) Shadow.extract(webView)).loadedUrls;
	}

	/** What the loaded page does: calls JSInterface.initializeFinish(). */
	static void pageLoaded(WebView webView) throws Exception {
		Object page = shadowOf(webView).getJavascriptInterface("JSInterface");
		Method initializeFinish = page.getClass().getMethod("initializeFinish");
		initializeFinish.setAccessible(true);
		initializeFinish.invoke(page);
		shadowOf(getMainLooper()).idle();
	}

	/** Lets the app's background threads post to the main looper until done() holds, 10 s at most. */
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}
}
