/*
 * Starts asynchronous size queries for a list of AppInfo items and calls the listener once all
 * have finished. A two-slot counter array [total, done] is shared with every PackageStatsCallback.
 * A query that throws counts as done at once, and whichever step first brings done up to total
 * fires onComplete.
 */
package com.nd.hilauncherdev.myphone.appmanager.ops;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 包大小加载服务
 */
public class PackageSizeLoader {

	/**
	 * Created on the first getInstance call; later calls reuse it and ignore their context.
	 */
	private static PackageSizeLoader instance;

	private PackageManager packageManager;

	private PackageSizeLoader(Context context) {
		packageManager = context.getPackageManager();
	}

	public static PackageSizeLoader getInstance(Context context) {
		if (instance == null)
			instance = new PackageSizeLoader(context);
		return instance;
	}

	/**
	 * 加载APP大小
	 */
	public void loadSizes(List items, SizeLoadListener listener) {
		// 参数检测
		if (items == null || items.size() == 0)
			return;
		// 计数器[总数, 完成数]
		int[] counters = new int[] { items.size(), 0 };
		for (Iterator it = items.iterator(); it.hasNext();) {
			AppInfo item = (AppInfo) it.next();
			try {
				PackageStatsCallback callback = new PackageStatsCallback(this, counters, item, listener);
				packageManager.getPackageSizeInfo(item.getTitle(), callback);
			} catch (Exception e) {
				// With 3 items where one throws, done becomes 1 here, and the two callbacks later
				// raise it to 3.
				counters[1]++;
				if (counters[1] >= counters[0]) {
					listener.onComplete();
					return;
				}
			}
		}
	}
}
