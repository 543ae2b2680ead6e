/*
 * Both preview callbacks default to doing nothing, so implementers override only the ones they
 * need.
 */
package com.nd.hilauncherdev.framework;

/**
 * 进入和退出预览时得到通知；type为预览的种类。按键经KeyDownListener的方法送来，处理了返回true
 */
public interface PreviewLifecycle extends KeyDownListener {

	default void onPreviewStart(int type) {
	}

	default void onPreviewEnd(int type) {
	}
}
