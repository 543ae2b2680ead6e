/*
 * Polling loop on the owner's handler: while the current player is playing, it stores position and
 * duration on the owner, reports the position in milliseconds and reposts itself every 500 ms.
 */
package com.nd.hilauncherdev.myphone.myring.model;

/**
 * 播放中每半秒报告一次进度
 */
class ProgressUpdateRunnable implements Runnable {

	final MediaRingPlayer owner;

	ProgressUpdateRunnable(MediaRingPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RingMediaPlayer player = owner.player;
		// Returning without reposting ends the loop; it runs again only when something posts it,
		// as PlayerPreparedListener does.
		if (player == null || player.preparing || !player.isPlaying())
			return;
		owner.savedPosition = player.getCurrentPosition();
		owner.savedDuration = player.getDuration();
		if (owner.listener != null)
			owner.listener.onProgress((int) owner.savedPosition);
		owner.handler.postDelayed(this, 500);
	}
}
