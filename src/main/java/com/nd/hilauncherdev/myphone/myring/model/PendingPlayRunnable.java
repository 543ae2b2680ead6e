/*
 * Reposts itself on the owner's handler while the owner is still waiting to play, raising
 * owner.retries each time; once waiting ends, it stops without reposting.
 */
package com.nd.hilauncherdev.myphone.myring.model;

/**
 * 等待播放器准备好时, 每200毫秒报告一次缓冲; 超过30秒仍未准备好则放弃
 */
class PendingPlayRunnable implements Runnable {

	private static final int MAX_RETRIES = 150;

	final MediaRingPlayer owner;

	PendingPlayRunnable(MediaRingPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		boolean waiting = owner.player == null ? owner.playRequested : owner.player.preparing;
		if (!waiting)
			return;
		owner.retries++;
		if (owner.retries > MAX_RETRIES) {
			owner.stop();
			if (owner.listener != null)
				owner.listener.onError();
			return;
		}
		if (owner.listener != null)
			owner.listener.onBuffer(owner.retries * 10 % 100);
		owner.handler.postDelayed(this, 200);
	}
}
