/*
 * Reloads the view's current page, using its page size.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

class ReloadRunnable2 implements Runnable {
	ReloadRunnable2(WallPaperOneKeyListView param) {
		view = param;
	}

	public void run() {
		view.loadPage(view.page, view.pageSize);
	}

	final WallPaperOneKeyListView view;
}
