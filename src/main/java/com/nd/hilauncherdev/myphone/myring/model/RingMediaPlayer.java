/*
 * MediaPlayer subclass that carries its owner, its RingItem and the two flags
 * PlayerPreparedListener reads to decide whether to start once prepared.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import android.media.MediaPlayer;

/**
 * 播放一个铃声的MediaPlayer, 记着它的铃声与准备状态
 */
class RingMediaPlayer extends MediaPlayer {

	final MediaRingPlayer owner;
	RingItem item;
	/** prepareAsync后尚未准备好 */
	boolean preparing;
	/** 准备好后立即播放 */
	boolean playWhenPrepared;

	RingMediaPlayer(MediaRingPlayer owner) {
		this.owner = owner;
	}
}
