/*
 * Receives one package's stats, stores the sum of its cache, code and data sizes on its AppInfo,
 * and advances the shared done counter, calling onComplete once it reaches the total.
 */
package com.nd.hilauncherdev.myphone.appmanager.ops;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

class PackageStatsCallback extends IPackageStatsObserver.Stub {

	final PackageSizeLoader owner;

	private final SizeLoadListener listener;

	// 计数器[总数, 完成数]
	private final int[] counts;

	private final AppInfo item;

	PackageStatsCallback(PackageSizeLoader owner, int[] counts,
			AppInfo item, SizeLoadListener listener) {
		this.owner = owner;
		this.counts = counts;
		this.item = item;
		this.listener = listener;
	}

	@Override
	public void onGetStatsCompleted(PackageStats packageStats, boolean succeed) {
		counts[1]++;
		long cacheSize = packageStats.cacheSize;
        long codeSize = packageStats.codeSize;
        long dataSize = packageStats.dataSize;
		// Cache 1,024, code 2,048 and data 512 bytes store 3,584.
		long total=cacheSize + codeSize + dataSize;
		item.setSize(total);
		if (counts[1] >= counts[0])
			listener.onComplete();
	}
}
