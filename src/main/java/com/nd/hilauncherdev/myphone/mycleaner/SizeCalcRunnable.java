/*
 * Waits one second, then scans for junk and stores each category's total size in statsBuffer: temp
 * files in slot 0, logs in 1, empty directories in 3, and slot 2 always 0. It sums the four slots
 * into totalSize and posts message 2.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

class SizeCalcRunnable implements Runnable {

    final MycleanRubbishActivity owner;

    SizeCalcRunnable(MycleanRubbishActivity activity) {
        owner = activity;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.scanner.scanJunk();
        owner.statsBuffer[0] = JunkScanner.getTotalSize(owner.scanner.tmpFiles);
        owner.statsBuffer[1] = JunkScanner.getTotalSize(owner.scanner.logFiles);
        owner.statsBuffer[2] = 0L;
        owner.statsBuffer[3] = JunkScanner.getTotalSize(owner.scanner.emptyDirs);
        // For example, 4096 + 1024 + 0 + 0 gives a totalSize of 5120.
        owner.totalSize = owner.statsBuffer[0] + owner.statsBuffer[1] + owner.statsBuffer[2]
                + owner.statsBuffer[3];
        owner.handler.sendEmptyMessage(2);
    }
}
