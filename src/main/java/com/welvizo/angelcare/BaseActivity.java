package com.welvizo.angelcare;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. A FragmentActivity, so that a screen can hold fragments.
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract void setLayoutTextSize();

	public abstract void clickBack();
}
