package com.nd.hilauncherdev.menu;

import android.media.AudioManager;

/**
 * Copies the current music stream volume into the volume seek bar.
 */
class MenuVolumeRunnable implements Runnable {
	final MenuVolumeKeyListener volumeKeyListener;
	
	MenuVolumeRunnable(MenuVolumeKeyListener volumeKeyListener) {
		this.volumeKeyListener = volumeKeyListener;
	}
	
	@Override
	public void run() {
		// Only the music stream is mirrored into the seek bar.
		int volume = volumeKeyListener.controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeKeyListener.controller.volumeSeekBar.setProgress(volume);
	}
}
