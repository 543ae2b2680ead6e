/*
 * Blur progress of a layer: nothing yet, blurring under way, blurred result ready.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

/**
 * 状态
 */
enum BlurState {

	EMPTY,
	
	BLURING,
	
	READY;
	
}
