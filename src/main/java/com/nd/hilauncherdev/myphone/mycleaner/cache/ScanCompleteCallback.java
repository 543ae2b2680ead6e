/*
 * Continues a JunkScanner run once package sizes arrive. Stages run in a fixed order: package
 * cache, log and tmp, large files, APKs, leftovers, then boot receivers. Each stage's stats are
 * posted with codes 2 to 7, but only while the scan is not cancelled.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import com.nd.hilauncherdev.myphone.util.DataCallback;

import java.util.Map;
import java.util.Set;

class ScanCompleteCallback implements DataCallback{
    final ScanTask task;

    ScanCompleteCallback(ScanTask scanTask) {
        task = scanTask;
    }

    @Override
    public void onDataLoaded(Map data) {
        long totalPackageSize = 0;
        Set<String> packageNames = data.keySet();
        // Every value in the map must be a Long byte size, or the cast throws.
        for (Object packageName : packageNames)
        {
            totalPackageSize += (Long)(data.get(packageName));
        }

        task.cleaner.packageCacheStats[0] = data.size();
        task.cleaner.packageCacheStats[1] = totalPackageSize;

        if (!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(2, task.cleaner.packageCacheStats);
        }

        // The later stages still run after a cancel; only the sends are skipped, and the compute
        // and leftover methods return early by themselves.
        task.cleaner.scanJunk();
        if(!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(3, task.cleaner.logTmpStats);
        }

        task.cleaner.computeLargeFileSize();
        if(!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(4, task.cleaner.largeFileStats);
        }

        task.cleaner.computeApkSize();
        if(!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(5, task.cleaner.apkFileStats);
        }

        task.cleaner.scanLeftoverApps();
        if(!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(6, task.cleaner.leftoverStats);
        }

        task.cleaner.countAllowed();
        if(!task.cleaner.cancelled.get()) {
            task.cleaner.sendResult(7, task.cleaner.allowedCount);
        }

        task.cleaner.onScanFinished();
    }
}
