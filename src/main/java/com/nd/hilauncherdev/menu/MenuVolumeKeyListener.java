package com.nd.hilauncherdev.menu;

import android.view.KeyEvent;
import android.view.View;

/**
 * Updates the volume seek bar shortly after a volume key was pressed.
 */
class MenuVolumeKeyListener implements View.OnKeyListener {
	final RunningAppTopMenu controller;
	
	MenuVolumeKeyListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The volume is read after a 200 ms delay so the stream volume has already changed.
			controller.handler.postDelayed(new MenuVolumeRunnable(this), 200);
			break;
		}
		// Returning false lets the system still handle the volume key.
		return false;
	}
}
