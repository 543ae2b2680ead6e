/*
 * Keeps one process-wide table of download tasks keyed by URL, so a second task for a URL already
 * present is refused until its entry is removed.
 */
package com.nd.hilauncherdev.framework.download;

import android.util.Log;

import java.util.Hashtable;

/**
 * 下载队列
 * 
 */
public class DownloadQueue {
	
	private static final Hashtable tasks = new Hashtable();
	
	public static void removeTask(String url) {
		tasks.remove(url);
	}
	
	/**
	 * Returns true only when the URL was absent and the task was stored; a duplicate is logged and
	 * the existing entry is kept.
	 */
	public static boolean addTask(String url, DownloadTask task) {
		if (!tasks.containsKey(url)) {
			tasks.put(url, task);
			return true;
		}
		else {
			Log.e("http", "download mission has been in the queue -> " + url);
		}
		return false;
	}

    public static boolean containsTask(String url) {
        return tasks.containsKey(url);
    }
	
	public static DownloadTask getTask(String url) {
		return (DownloadTask) tasks.get(url);
	}

}
