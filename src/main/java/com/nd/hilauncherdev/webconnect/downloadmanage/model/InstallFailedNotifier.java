/*
 * Runnable that shows the install-failed toast, using the context of the service reached through
 * the given binder each time it runs.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class InstallFailedNotifier implements Runnable {
    final DownloadBinder owner;

    InstallFailedNotifier(DownloadBinder downloadBinder) {
        owner = downloadBinder;
    }

    @Override
    public void run() {
        ToastNotifier.showToast(owner.service.context, R.string.app_market_install_failed);
    }
}
