/*
 * Runs off the UI thread, converting the host listener's market item into a download record and
 * adding it as a task on the tab's download service connection.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;

class AppInstallRunnable implements Runnable{

    final AppDownloadClickListener host;

    AppInstallRunnable(AppDownloadClickListener listener)
    {
        super();
        host = listener;
    }

    @Override
    public void run()
    {
        host.tab.downloadServiceConnection.addTask(AppMarketUtils.toDownloadInfo(host.item.getAppInfo()));
    }
}
