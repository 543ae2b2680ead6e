/*
 * Runs on a background thread to stop and release MediaRingPlayer's current player. If play is
 * still requested, it then creates the player for the cache's current item and schedules it or
 * starts it. While it works, owner.useMediaPlayer is false, so play() only records the request.
 */
package com.nd.hilauncherdev.myphone.myring.model;

class StopPlaybackRunnable implements Runnable {
	final MediaRingPlayer owner;

	StopPlaybackRunnable(MediaRingPlayer mediaPlayer) {
		owner = mediaPlayer;
	}

	@Override
	public void run() {
		if (owner.player != null) {
			owner.useMediaPlayer = false;
			try {
				owner.player.stop();
			} catch (IllegalStateException e) {
			} finally {
				owner.player.release();
				owner.player = null;
				// Restored before createPlayer, so later play() calls work on the new player
				// again.
				owner.useMediaPlayer = true;
				if (owner.playRequested) {
					owner.player = owner.createPlayer(owner.cache.getCurrent());
					if (owner.player != null) {
						if (owner.player.preparing) {
							owner.handler
									.removeCallbacks(owner.advanceRunnable);
							owner.handler.postDelayed(owner.advanceRunnable,
									200);
							owner.player.playWhenPrepared = true;
						} else if (!owner.player.isPlaying()) {
							owner.handler
									.removeCallbacks(owner.advanceRunnable);
							owner.handler
									.removeCallbacks(owner.progressRunnable);
							owner.handler.postDelayed(owner.progressRunnable,
									500);

							owner.player.start();
						}
					}
				}
			}
		}
	}
}
