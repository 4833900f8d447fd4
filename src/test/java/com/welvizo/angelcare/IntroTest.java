/*
 * Checks the splash screen's timing. It shows the app name and ignores Back and Menu; only after
 * 500 ms of main-looper time does it start EasyLoginActivity with a fade-in and finish.
 */
package com.welvizo.angelcare;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import au.guider.angelcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void splashHandsOnToLoginAfterHalfASecond() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// The splash's first content child is the text view that shows the app name.
		ViewGroup content = (ViewGroup) intro.findViewById(android.R.id.content);
		assertEquals(intro.getString(R.string.app_name),
				((TextView) content.getChildAt(0)).getText().toString());

		intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// onKeyDown returning true means the splash consumes Menu; neither key may finish the
		// splash or start anything early.
		assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_MENU,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());

		// Advancing the looper by 500 ms runs the delayed hand-off to the login screen.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(EasyLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.fade_in, shadowOf(intro).getPendingTransitionEnterAnimationResourceId());
		assertTrue(intro.isFinishing());
	}
}
