/*
 * Background step for a tap that starts a download: converts the listener's item to download info
 * and adds it to the view's download connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;

class StateUpdateTask implements Runnable {

    private final AppActionListener listener;

    StateUpdateTask(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.view.downloadConnection.addTask(AppMarketUtils
                .toDownloadInfo(this.listener.appInfo));
    }

}
