/*
 * Single-method callback for a scroll past the last page.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 翻过最后一页时得到通知
 */
public interface AnimationCallback {

	void onOverScroll();
}
