package com.nd.hilauncherdev.framework;

/**
 * 进入和退出预览时得到通知；type为预览的种类
 */
public interface PreviewLifecycle {

	default void onPreviewStart(int type) {
	}

	default void onPreviewEnd(int type) {
	}
}
