/*
 * Mirrors the custom grid dialog's two seek bars into their value labels, matching each bar by
 * identity against the activity's xSeekBar and ySeekBar; progress is shifted by 3, so progress 5
 * shows 8.
 */
package com.nd.hilauncherdev.settings;

import android.widget.SeekBar;

/**
 * Shows the count that a seek bar of the custom grid dialog stands at (progress 0 is 3).
 */
class ScreenSettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsSeekBarListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == activity.xSeekBar) {
			activity.xValueText.setText(String.valueOf(progress + 3));
		} else if (seekBar == activity.ySeekBar) {
			activity.yValueText.setText(String.valueOf(progress + 3));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
