/*
 * Runs on the helper's handler after a reset load and shows the first page immediately, clearing
 * any queued text swaps.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import java.util.List;

class HotwordShowTask implements Runnable {

    final HotwordLoadTask owner;
    private final List items;

    HotwordShowTask(HotwordLoadTask hotwordLoadTask, List items) {
        this.owner = hotwordLoadTask;
        this.items = items;
    }

    @Override
    public void run() {
        owner.owner.renderItems(items, true);
    }

}
