/*
 * Looks up a shop item's download task by identifier off the UI thread and, when one exists, posts
 * a ListStatusUpdater with its state to the adapter's handler. When there is no task nothing is
 * posted, so the row keeps the defaults getView set.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;

class ListStatusTask
        implements Runnable {
    final WidgetShopAdapter adapter;
    private final WidgetItem item;
    private final ItemViewHolder holder;

    ListStatusTask(WidgetShopAdapter adapter, WidgetItem item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        BaseDownloadInfo info = this.adapter.downloadManager.getTaskInfo(this.item.getIdentifier());
        if (info != null) {
            int status = info.getState();
            this.adapter.handler.post(new ListStatusUpdater(this, status, this.holder, info, this.item));
        }
    }
}
