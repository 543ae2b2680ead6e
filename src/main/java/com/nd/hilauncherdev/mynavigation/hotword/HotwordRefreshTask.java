/*
 * Posted through the helper's handler. Each run starts a forced paging refresh, and that refresh
 * schedules the next run.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

class HotwordRefreshTask implements Runnable {

    final HotwordMarqueeHelper owner;

    HotwordRefreshTask(HotwordMarqueeHelper mMarqueeViewHelper) {
        this.owner = mMarqueeViewHelper;
    }

    @Override
    public void run() {
        owner.refresh(true, false);
    }
}
