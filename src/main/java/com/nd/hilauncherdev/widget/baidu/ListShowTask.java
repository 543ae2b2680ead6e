/*
 * Shows the first page loaded by DataLoadTask, always as new text. The text is set directly and
 * any queued pending actions are cleared.
 */
package com.nd.hilauncherdev.widget.baidu;

import java.util.List;

class ListShowTask implements Runnable {
    final DataLoadTask dataLoadTask;

    private final List items;

    ListShowTask(DataLoadTask dataLoadTask, List items) {
        this.dataLoadTask = dataLoadTask;
        this.items = items;
    }

    @Override
    public void run() {
        dataLoadTask.marqueeHelper.displayItems(items, true);
    }
}
