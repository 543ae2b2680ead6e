/*
 * Small brightness window built in code. onCreate loads the current system level into a seek bar,
 * and every change of the bar both sets this window's brightness and writes the level back to
 * system settings. The bar is offset by MIN_BRIGHTNESS so the screen can never be dragged fully
 * dark.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * 调节屏幕亮度的小窗口：拖动滑块即时改变窗口亮度并写入系统设置，点窗口外关闭
 */
public class BrightnessActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

	private static final int MIN_BRIGHTNESS = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to full brightness when the setting cannot be read.
		int current = 255;
		try {
			current = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(255 - MIN_BRIGHTNESS);
		// Progress is the level minus the floor, clamped at 0. A stored level of 128 shows as 118
		// on a 0..245 bar, and any level below 10 shows as 0.
		seekBar.setProgress(Math.max(0, current - MIN_BRIGHTNESS));
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setFinishOnTouchOutside(true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int brightness = progress + MIN_BRIGHTNESS;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window takes brightness as a fraction, so progress 118 gives level 128 and 128/255,
		// about 0.50. This is set before the settings write, so the window still changes if that
		// write fails.
		params.screenBrightness = brightness / 255f;
		getWindow().setAttributes(params);
		try {
			// Manual mode is switched on first, because the stored level is what the screen uses
			// only in manual mode.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
