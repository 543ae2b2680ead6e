/*
 * Starts the app cache-size calculation and hands it a PackageInfoCallback, which fills
 * appCacheItems.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

class ScanStartRunnable implements Runnable {

    final MycleanRubbishActivity owner;

    ScanStartRunnable(MycleanRubbishActivity activity) {
        owner = activity;
    }

    public void run() {
        owner.scanner.calculateAppSizes(new PackageInfoCallback(this));
    }
}
