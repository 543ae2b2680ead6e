/*
 * Hooks that a download thread calls on the implementer; only onPrepare returns a value, and the
 * rest just report.
 */
package com.nd.hilauncherdev.myphone.util.download;

/**
 * 下载线程的回调: 登记、记录、进度与结果
 */
public interface DownloadTask {

	/**
	 * 下载前登记任务, 返回false时不下载
	 */
	boolean onPrepare();

	/** 首次开始下载, 记录下载项 */
	void onStart();

	/** 进度, 0到1 */
	void onProgress(float progress);

	void onSuccess();

	void onFailure();

	/** 下载被暂停或停止 */
	void onStop();
}
