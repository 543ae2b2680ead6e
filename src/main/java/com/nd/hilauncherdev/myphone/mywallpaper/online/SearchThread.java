/*
 * Background load started by loadPage. If a search yields no items, it falls back to hot words and
 * sets searchEmpty, then sends a result code to resultHandler.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

/**
 * 搜索
 *
 */
class SearchThread extends Thread {
	final OnlineSearchWallPaperActivity activity;

	SearchThread(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void run() {
		activity.searchEmpty = false;
		boolean loadResult = activity.loadData();
		if ((activity.mode == activity.searchType) && (activity.wallpaperItems.size() <= 0)) {
			activity.searchEmpty = true;
			activity.mode = activity.hotType;
			loadResult = activity.loadData();
		}
		// 结果码: 0成功, 1网络错误, 2加载失败
		if (loadResult) {
			if (activity.mode == activity.searchType) {
				// The search page advances only on success, so the next scroll load asks for the
				// following page.
				activity.pageNumbers[activity.searchType]++;
			}
			activity.resultHandler.sendEmptyMessage(0);
		} else {
			// On failure, hot-word mode or an empty list gives 2 (load-failed view); otherwise 1
			// shows a toast and keeps the grid.
			int resultCode = ((activity.mode != activity.searchType || activity.wallpaperItems
					.size() <= 0) ? 2
					: 1);
			activity.resultHandler.sendEmptyMessage(resultCode);
		}
	}
}
