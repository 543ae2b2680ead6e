/*
 * Runnable posted by the detail handler that hands the refresh work to ThreadUtils, so the thread
 * that posts it never does that work itself.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class HotwordDetailRefresher implements Runnable {
    final HotwordDetailHandler handler;

    HotwordDetailRefresher(HotwordDetailHandler hotwordDetailHandler) {
        this.handler = hotwordDetailHandler;
    }

    public void run() {
        ThreadUtils.runInBackground(new HotwordRefreshTask(this));
    }
}
