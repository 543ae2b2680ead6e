package com.nd.hilauncherdev.launcher.navigation;

class AppOpenRunnable implements Runnable{

    final AppDownloadClickListener host;

    AppOpenRunnable(AppDownloadClickListener appdownloadclicklistener)
    {
        super();
        host = appdownloadclicklistener;
    }

    @Override
    public void run()
    {
        // Passes the item's summary string to handleDownload instead of a download record.
        host.tab.downloadServiceConnection.handleDownload(host.item.getSummary());
    }
}
