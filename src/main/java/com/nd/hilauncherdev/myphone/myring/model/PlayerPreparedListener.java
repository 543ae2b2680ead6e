/*
 * Prepared callback tied to one RingMediaPlayer. It clears that player's preparing flag and, only
 * when the player is still the owner's current one and playback was requested, starts it, restarts
 * the progress polling and reports onStart.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import android.media.MediaPlayer;

/**
 * 准备完成: 若已请求播放则开始播放
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaRingPlayer owner;
	private final RingMediaPlayer player;

	PlayerPreparedListener(MediaRingPlayer owner, RingMediaPlayer player) {
		this.owner = owner;
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Cleared before the checks, so a replaced or not-yet-requested player is still marked as
		// ready.
		player.preparing = false;
		// 已被替换的播放器不再播放
		if (owner.player != player || !player.playWhenPrepared)
			return;
		player.playWhenPrepared = false;
		// Pending owner callbacks are removed first so only one progress loop runs; the first
		// progress report comes 500 ms after start.
		owner.handler.removeCallbacks(owner.advanceRunnable);
		owner.handler.removeCallbacks(owner.progressRunnable);
		owner.handler.postDelayed(owner.progressRunnable, 500);
		player.start();
		if (owner.listener != null)
			owner.listener.onStart();
	}
}
