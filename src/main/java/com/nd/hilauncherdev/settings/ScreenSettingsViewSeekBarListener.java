/*
 * Writes the seek bar's raw progress, with no offset, into the view's valueText on every change,
 * whether it comes from the user or from code.
 */
package com.nd.hilauncherdev.settings;

import android.widget.SeekBar;

/**
 * Shows the value that the seek bar of the main screen settings list stands at.
 */
class ScreenSettingsViewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ScreenSettingsView view;

	ScreenSettingsViewSeekBarListener(ScreenSettingsView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label may not exist yet; in that case the update is skipped rather than failing.
		if (view.valueText != null) {
			view.valueText.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
