/*
 * Background job from SoftUpdateService that runs a silent, non-manual update check, but only once
 * three days have passed since first launch.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

class PeriodicUpdateCheck implements Runnable {
    final SoftUpdateService service;
    PeriodicUpdateCheck(SoftUpdateService service) {
        this.service = service;
    }

    public void run() {
        if (this.service.shouldCheckUpdate()) {
            UpdateChecker.checkUpdate(this.service, null, false);
        }
    }
}
