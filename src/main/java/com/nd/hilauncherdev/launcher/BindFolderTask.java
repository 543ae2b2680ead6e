/*
 * Captures a callback, an item list and a title at construction and, when run, passes the list and
 * title unchanged to LoaderCallback.bindFolderItems on whatever thread executes it.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

/**
 * 绑定文件夹列表
 * 
 */
class BindFolderTask implements Runnable {
    final LauncherModel loaderModel;
    final private List items;
    final private String title;  
	private final LoaderCallback callback;  
    
    BindFolderTask(LauncherModel launcherModel, LoaderCallback callback, List items, String title) {
    	loaderModel = launcherModel;    	
    	this.callback = callback;
    	this.items = items;
    	this.title = title;
    }

    @Override
    public void run() {
        callback.bindFolderItems(items, title);
    }    
    
}
