/*
 * Runnable that loads a page for the owning list view, reading its page and pageSize fields only
 * when run executes.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * 加载分页的任务
 *
 */
class LoadPageTask implements Runnable {
	final WallPaperListView view;

	LoadPageTask(WallPaperListView view) {
	 this.view = view;
	}

	@Override
	public void run() {
	 this.view.loadData(this.view.page, this.view.pageSize);
	}
}
