/*
 * On completion, removes any pending progressRunnable from the owner's handler so progress updates
 * stop, then calls onEnd when a listener is set.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import android.media.MediaPlayer;

/**
 * 播放完毕
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final MediaRingPlayer owner;

	PlayerCompletionListener(MediaRingPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.handler.removeCallbacks(owner.progressRunnable);
		if (owner.listener != null)
			owner.listener.onEnd();
	}
}
