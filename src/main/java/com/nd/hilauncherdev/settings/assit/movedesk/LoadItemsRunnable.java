/*
 * Finds the movable home apps off the UI thread, appends them to the manager's list and posts
 * 10000, which leads to onItemsLoaded.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.List;

class LoadItemsRunnable implements Runnable {
	final MoveDeskManager manager;
	
	LoadItemsRunnable(MoveDeskManager manager){
		this.manager = manager;
	}
	
	public void run() {
		List items = DesktopItemLoader.findMoveableHomes(manager.context);
		manager.items.addAll(items);
		manager.handler.sendEmptyMessage(10000);
	}
}
