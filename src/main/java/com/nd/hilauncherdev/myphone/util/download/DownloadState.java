/*
 * Holds the ring being downloaded and a pause flag, and derives progress from the ring's lengths.
 */
package com.nd.hilauncherdev.myphone.util.download;

import com.nd.hilauncherdev.myphone.myring.model.RingItem;

/**
 * 铃声下载状态控制
 */
public class DownloadState {

	/** 铃声 */
	private RingItem ring;
	/** 是否暂停 */
	private boolean paused;
	
	public RingItem getRing() {
		return ring;
	}
	
	public void setRing(RingItem ring) {
		this.ring = ring;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public float getProgress() {
		// Current over total, e.g. 50/200 gives 0.25; float division makes a zero total give
		// Infinity or NaN rather than throw.
		return (float)ring.getCurrentLength() / (float)ring.getTotalLength();
	}
	
}
