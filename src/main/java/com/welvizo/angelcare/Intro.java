/*
 * Splash screen: on every resume it waits 500 ms, then opens EasyLoginActivity with a fade and
 * finishes itself, and onPause cancels a launch that has not yet run. Back and the menu key are
 * ignored, so the user cannot leave or open a menu during the wait.
 */
package com.welvizo.angelcare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import au.guider.angelcare.R;

public class Intro extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
	}
	
	@Override
	public void setLayoutTextSize() {}
	
	@Override
	public void clickBack() {}
	
	@Override
	public void onBackPressed() {}

	/**
	 * Created on the main thread, so the delayed launch runs there.
	 */
	private final Handler handler = new Handler();

	protected void onResume() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intro.this, EasyLoginActivity.class);

				try {
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					// Finishing removes the splash, so pressing back on the login screen does not
					// return here.
					Intro.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 500);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The launch waits for the next resume, which posts it again.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Returning true consumes the menu key.
	    if( (keyCode == KeyEvent.KEYCODE_MENU) )
	    {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
