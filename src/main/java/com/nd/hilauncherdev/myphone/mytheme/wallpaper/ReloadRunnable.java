/*
 * Runnable that reaches the list view through the scroll listener's adapter, clears its hasMore
 * flag, and then loads its current page.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * 重新加载数据的任务
 *
 */
class ReloadRunnable implements Runnable {
	final ScrollListener owner;

	ReloadRunnable(ScrollListener owner) {
	 this.owner = owner;
	}

	@Override
	public void run() {
	 this.owner.adapter.owner.hasMore=false;
	 this.owner.adapter.owner.loadData(this.owner.adapter.owner.page, this.owner.adapter.owner.pageSize);
	}
}
