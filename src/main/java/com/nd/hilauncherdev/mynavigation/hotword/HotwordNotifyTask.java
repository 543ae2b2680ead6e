/*
 * Runs on the helper's handler after a paging load and renders the page. Because newly is !force,
 * a forced load queues its text instead of showing it at once.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import java.util.List;

class HotwordNotifyTask implements Runnable {

    final HotwordLoadTask owner;
    private final List items;
    private final boolean force;

    HotwordNotifyTask(HotwordLoadTask hotwordLoadTask, List items, boolean force) {
        this.owner = hotwordLoadTask;
        this.items = items;
        this.force = force;
    }

    @Override
    public void run() {
        owner.owner.renderItems(items, !force);
    }
}
