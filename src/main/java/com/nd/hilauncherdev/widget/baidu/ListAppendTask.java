/*
 * Runs on the helper's handler thread and shows a page loaded by DataLoadTask. replaceList (the
 * task's notifyResult) true sends it through displayItems' pending-action path; false sets the
 * text at once.
 */
package com.nd.hilauncherdev.widget.baidu;

import java.util.List;

class ListAppendTask implements Runnable {
    final DataLoadTask dataLoadTask;

    private final List items;

    private final boolean replaceList;

    ListAppendTask(DataLoadTask dataLoadTask, List items, boolean replaceList) {
        this.dataLoadTask = dataLoadTask;
        this.items = items;
        this.replaceList = replaceList;
    }

    @Override
    public void run() {
        dataLoadTask.marqueeHelper.displayItems(items, !replaceList);
    }
}
