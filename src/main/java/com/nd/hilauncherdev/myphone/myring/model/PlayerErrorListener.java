/*
 * Error callback for a ring player: it stops the owning MediaRingPlayer, tells its listener, and
 * returns true, which also keeps MediaPlayer from calling its completion listener.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import android.media.MediaPlayer;

/**
 * 播放出错: 释放播放器并通知
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final MediaRingPlayer owner;

	PlayerErrorListener(MediaRingPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.stop();
		if (owner.listener != null)
			owner.listener.onError();
		return true;
	}
}
