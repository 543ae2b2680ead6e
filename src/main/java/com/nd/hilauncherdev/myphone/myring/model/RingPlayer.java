/*
 * Contract for a player that plays the rings of a RingCache and reports to a RingPlayerListener.
 */
package com.nd.hilauncherdev.myphone.myring.model;

public interface RingPlayer {

	public RingCache getCache();

	public void setIndex(int index);

	public void setCache(RingCache cache);

	public void setListener(RingPlayerListener listener);

	public boolean isPlaying();

	public void stop();

	public void pause();

	public int getDuration();

	public void release();

}
