package com.nd.hilauncherdev.myphone.mycleaner;

/**
 * Runnable that starts the per-app size calculation; results arrive through PackageInfoCallback.
 */
class ScanStartRunnable implements Runnable {

    final MycleanRubbishActivity owner;

    ScanStartRunnable(MycleanRubbishActivity mycleanrubbishactivity) {
        owner = mycleanrubbishactivity;
    }

    public void run() {
        owner.scanner.calculateAppSizes(new PackageInfoCallback(this));
    }
}
