package com.nd.hilauncherdev.scene.shop;

/**
 * 场景下载状态
 */
public enum DownloadState {
	// 就绪状态
	READY,
	// 正在下载
	DOWNLOADING,
	// 暂停
	PAUSE,
	// 已完成
	COMPLETED

}
