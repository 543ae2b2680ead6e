/*
 * First stage of a scan, run off the main thread: it stores non-aggressive running-app stats,
 * posts them as code 1, then starts package size calculation, which continues in
 * ScanCompleteCallback.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

class ScanTask implements Runnable{
    final JunkScanner cleaner;

    ScanTask(JunkScanner scanner){
        cleaner = scanner;
    }

    @Override
    public void run(){
        long[] runningAppInfo = new RunningAppScanner(cleaner.context).getReclaimableStats(false);
        cleaner.runningAppStats[0] = runningAppInfo[0];
        cleaner.runningAppStats[1] = runningAppInfo[1];

        // No cancel check is needed here, because PostMessageTask drops the message when
        // cancelled.
        cleaner.sendResult(1, cleaner.runningAppStats);
        cleaner.calculateAppSizes(new ScanCompleteCallback(this));
    }
}
