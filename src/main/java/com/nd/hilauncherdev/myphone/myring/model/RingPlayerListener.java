/*
 * Callback interface for ring playback events; the listeners in this package check it for null
 * before every call.
 */
package com.nd.hilauncherdev.myphone.myring.model;

/**
 * 铃声播放状态的回调
 */
public interface RingPlayerListener {

	/** 开始播放 */
	void onStart();

	/** 播放进度, 毫秒 */
	void onProgress(int progress);

	/** 当前铃声改变 */
	void onRingChanged(RingItem ringItem);

	/** 播放前调用, 返回false时不播放 */
	boolean onPrepared();

	void onPause();

	void onStop();

	/** 正在缓冲 */
	void onBuffer(int percent);

	/** 铃声无法播放 */
	void onError();

	/** 播放完毕 */
	void onEnd();
}
