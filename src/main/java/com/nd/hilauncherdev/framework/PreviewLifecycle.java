package com.nd.hilauncherdev.framework;

import android.view.KeyEvent;

/**
 * 进入和退出预览时得到通知；type为预览的种类
 */
public interface PreviewLifecycle {

	default void onPreviewStart(int type) {
	}

	default void onPreviewEnd(int type) {
	}

	/**
	 * A key while the preview shows; true when it is used up here.
	 */
	default boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
