/*
 * Looks up a widget's download task by package name off the UI thread and, when one exists, posts
 * a StatusViewUpdater with its state to the adapter's handler; with no task the row stays as
 * getView bound it.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class StatusRefreshTask
        implements Runnable {
    final AppShopAdapter adapter;
    final WidgetItem item;
    private final ViewHolder holder;

    StatusRefreshTask(AppShopAdapter adapter, WidgetItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        BaseDownloadInfo info = adapter.downloadManager.getTaskInfo(this.item.getPackageName());
        if (info != null) {
            int status = info.getState();
            this.adapter.handler.post(new StatusViewUpdater(this, status, this.holder, info));
        }
    }
}
