/*
 * Clamps the extra to 1..255, where a missing extra means 255 and 0 becomes 1, so the screen is
 * never set fully dark. It writes that value to the system and sets the window to value / 255; for
 * example 128 gives about 0.502.
 */
package com.nd.hilauncherdev.myphone.battery;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Sets the screen brightness given in the "brightness" extra (0 to 255): the system setting is
 * written, and this screen, which shows nothing, applies it to the window at once, as the system
 * only reads the setting for new windows, then closes.
 */
public class BrightnessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = Math.max(1, Math.min(255, getIntent().getIntExtra("brightness", 255)));
		try {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			// If the system refuses the write, the window brightness below is still applied, for
			// this window only.
			e.printStackTrace();
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = brightness / 255f;
		getWindow().setAttributes(params);
		// The screen closes itself 500 ms later with no user action.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 500);
	}
}
