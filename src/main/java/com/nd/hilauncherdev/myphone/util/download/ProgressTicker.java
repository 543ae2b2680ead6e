/*
 * Every 500 ms, reports the source's current length divided by its total length to the listener if
 * one is set, and always schedules itself again.
 */
package com.nd.hilauncherdev.myphone.util.download;

class ProgressTicker implements Runnable {
	final RingDownloader owner;

	ProgressTicker(RingDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			long length = owner.source.getCurrentLength();
			owner.listener.onProgress((float) length / owner.source.getTotalLength());
		}
		owner.handler.postDelayed(this, 500);
	}
}
