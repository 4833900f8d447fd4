/*
 * Prints rather than asserts: it reports the launched class, the class in front and whether the
 * launched one finished.
 */
package com.welvizo.angelcare;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric as Android's launcher does: the launcher activity of the
 * manifest, then whatever it starts. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launched = open(launch);
		// 500 ms covers a delayed start such as the splash's hand-off; any later start would go
		// unseen.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		Intent next = shadowOf(launched).getNextStartedActivity();
		// When nothing was started, the launched activity stays in front.
		Activity front = next == null ? launched : open(next);
		System.out.println("Launched: " + launched.getClass().getName());
		System.out.println("In front: " + front.getClass().getName());
		System.out.println("Launched activity finished: " + launched.isFinishing());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Loads the class named by the intent's component. It throws ClassNotFoundException if the
		// class is absent, and asSubclass throws ClassCastException if it isn't an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}
}
