package com.nd.hilauncherdev.launcher.navigation;

class AppOpenRunnable implements Runnable{

    final AppDownloadClickListener host;

    AppOpenRunnable(AppDownloadClickListener listener)
    {
        super();
        host = listener;
    }

    @Override
    public void run()
    {
        // Pauses the download that the item's summary string names.
        host.tab.downloadServiceConnection.pauseTask(host.item.getSummary());
    }
}
