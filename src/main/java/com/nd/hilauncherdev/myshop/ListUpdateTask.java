/*
 * Applies the page list built by WallpaperDeleteTask. It refreshes the page and loads the adapter,
 * then selects currentPage, so the selection is made among the new items.
 */
package com.nd.hilauncherdev.myshop;

import java.util.List;

class ListUpdateTask implements Runnable {
	private final List list;
	final WallpaperDeleteTask task;
	
	ListUpdateTask(WallpaperDeleteTask task, List list) {
		this.task = task;
		this.list = list;
	}
	
	@Override
	public void run() {
		task.activity.refreshPage();
		task.activity.adapter.setItems(list);
		task.activity.gallery.setSelection(task.activity.currentPage);
	}
}
