/*
 * Rescans leftover app data on a worker thread and posts message 4 to the rubbish activity's
 * handler when done.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

class ResultRefreshRunnable implements Runnable {

    final MycleanRubbishActivity owner;

    ResultRefreshRunnable(MycleanRubbishActivity activity) {
        owner = activity;
    }

    public void run() {
        owner.scanner.scanLeftoverApps();
        owner.handler.sendEmptyMessage(4);
    }
}
