/*
 * Checks PrefConstant's saved settings against the app's resources: the rotating base address, the
 * connect timeout, the failure counter and the remembered password. setUp nulls the static sp, so
 * no test sees the sp a previous test left behind.
 */
package com.welvizo.angelcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.res.Resources;

import au.guider.angelcare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class PrefConstantTest {
	private Context context;
	private Resources resources;

	@Before
	public void setUp() {
		PrefConstant.sp = null;
		context = RuntimeEnvironment.getApplication();
		resources = context.getResources();
	}

	@Test
	public void addressRotatesThroughBaseUrlsAndCanBeSetByHand() {
		String[] urls = resources.getStringArray(R.array.base_url);
		assertEquals(urls[0], PrefConstant.getAddress(context));
		PrefConstant.updateUrlIndex(context);
		assertEquals(urls[1], PrefConstant.getAddress(context));
		// After the first step, urls.length - 1 more steps make urls.length steps in all, which
		// wraps the index back to 0. With three URLs, the index goes 0, 1, 2, 0.
		for (int i = 1; i < urls.length; i++) {
			PrefConstant.updateUrlIndex(context);
		}
		assertEquals(urls[0], PrefConstant.getAddress(context));

		PrefConstant.setAddress(context, "http://localhost:8080/angelcare/");
		assertEquals("http://localhost:8080/angelcare/", PrefConstant.getAddress(context));
		// A hand-set address hides the index, but the index still moves. Resetting the address
		// shows urls[1], where the index now sits.
		PrefConstant.updateUrlIndex(context);
		PrefConstant.resetAddress(context);
		assertEquals(urls[1], PrefConstant.getAddress(context));
	}

	@Test
	public void connectTimeoutDefaultsToTheResourceUntilSet() {
		int defaultSeconds = resources.getInteger(R.integer.base_url_timeout);
		assertEquals(defaultSeconds, PrefConstant.getConnectTimeoutSecond(context));
		PrefConstant.setConnectTimeoutSecond(context, defaultSeconds + 5);
		assertEquals(defaultSeconds + 5, PrefConstant.getConnectTimeoutSecond(context));
		PrefConstant.resetConnectTimeoutSecond(context);
		assertEquals(defaultSeconds, PrefConstant.getConnectTimeoutSecond(context));
	}

	@Test
	public void failuresAreCountedThenStartAgainFromZero() {
		int tryTimes = resources.getInteger(R.integer.base_url_failed_try_times);
		// Calls 1 to tryTimes + 1 count up; with tryTimes 3, the counts run 1 to 4 and the fifth
		// call resets the count to 0.
		for (int failures = 1; failures <= tryTimes + 1; failures++) {
			PrefConstant.updateTimeoutInfo(context);
			assertEquals(failures, PrefConstant.getFailedTimes(context));
		}
		PrefConstant.updateTimeoutInfo(context);
		assertEquals(0, PrefConstant.getFailedTimes(context));
	}

	@Test
	public void rememberedPasswordIsStoredEncrypted() {
		// Registers a test keystore provider for the encryption. Before any password is saved, the
		// getter returns TEST_ACCOUNT.
		Security.addProvider(new TestAndroidKeyStore());
		assertEquals(PrefConstant.TEST_ACCOUNT, PrefConstant.getLastLoginPw(context));
		PrefConstant.setLastLoginPw(context, "s3cret pass");
		String stored = context.getSharedPreferences(PrefConstant.PreferenceName, Context.MODE_PRIVATE)
				.getString("last_login_pw", "");
		// The raw preference must not hold the plaintext, yet the getter must return it decrypted.
		assertFalse(stored.contains("s3cret"));
		assertEquals("s3cret pass", PrefConstant.getLastLoginPw(context));
	}
}
