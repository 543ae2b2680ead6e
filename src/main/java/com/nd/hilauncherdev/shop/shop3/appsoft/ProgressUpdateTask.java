/*
 * Background step for a tap on a downloading item: pauses that item's task in the view's download
 * connection, found by its identification.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

class ProgressUpdateTask implements Runnable {

    private final AppActionListener listener;

    ProgressUpdateTask(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.view.downloadConnection
                .pauseTask(this.listener.appInfo.getIdentification());
    }

}
