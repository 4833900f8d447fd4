package com.welvizo.angelcare;

/**
 * The login screen that the splash hands on to.
 */
public class EasyLoginActivity extends BaseActivity {

	@Override
	public void setLayoutTextSize() {}

	@Override
	public void clickBack() {}
}
