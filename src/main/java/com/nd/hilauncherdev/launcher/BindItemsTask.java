/*
 * Stores a callback and an item list and, when run, passes the list unchanged to
 * LoaderCallback.bindAllItems on the executing thread.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

class BindItemsTask implements Runnable {
    final LauncherModel loaderModel;
    private final LoaderCallback callback;
    final private List items;
    
    BindItemsTask(LauncherModel launcherModel, LoaderCallback callback, List items) {
    	loaderModel = launcherModel;
    	this.callback = callback;
    	this.items = items;
    }

    @Override
    public void run() {
        callback.bindAllItems(items);
    }
    
}
