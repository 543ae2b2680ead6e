/*
 * Drag states a CropHighlightView uses to choose whether its edge handles are drawn.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

/**
 * 裁剪框的拖动方式: 不动、移动或拉伸
 */
enum CropMode {
	None, Move, Grow
}
