/*
 * Scheduled refresh step. It loads the next page with notification on, so the load itself
 * schedules the following refresh.
 */
package com.nd.hilauncherdev.widget.baidu;

class RefreshRunnable implements Runnable {
    final MarqueeHelper marqueeHelper;

    RefreshRunnable(MarqueeHelper marqueeHelper) {
        this.marqueeHelper = marqueeHelper;
    }

    @Override
    public void run() {
        marqueeHelper.refreshData(true, false);
    }
}
