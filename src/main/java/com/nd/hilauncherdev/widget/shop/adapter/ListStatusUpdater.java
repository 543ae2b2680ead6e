/*
 * Applies a download state to a shop row on the handler's thread. State 4 shows the progress bar
 * with the task's progress, state 1 shows the status icon without progress, and in both states the
 * download button is hidden and the preview container shown. State 3 relabels the button as
 * install only when the apk file already exists; any other state leaves the row unchanged.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.android.pandahome.hd.R;

class ListStatusUpdater
        implements Runnable {
    final ListStatusTask task;
    private final int status;
    private final ItemViewHolder holder;
    private final BaseDownloadInfo info;
    private final WidgetItem item;

    ListStatusUpdater(ListStatusTask task, int status, ItemViewHolder holder, BaseDownloadInfo info, WidgetItem item) {
        this.task = task;
        this.status = status;
        this.holder = holder;
        this.info = info;
        this.item = item;
    }

    @Override
    public void run() {
        // A row recycled for another item since the lookup started is left to that item's lookup.
        if (this.holder.rootLayout.getTag(R.id.common_view_holder) != this.item) {
            return;
        }
        if (4 == this.status) {
            this.holder.actionButton.setVisibility(View.GONE);
            this.holder.previewContainer.setVisibility(View.VISIBLE);
            this.holder.progressContainer.setVisibility(View.VISIBLE);
            this.holder.percentView.setProgress(this.info.progress);
        } else if (1 == this.status) {
            this.holder.actionButton.setVisibility(View.GONE);
            this.holder.previewContainer.setVisibility(View.VISIBLE);
            this.holder.progressContainer.setVisibility(View.GONE);
            this.holder.statusIcon.setVisibility(View.VISIBLE);
        } else if (3 == this.status) {
            WidgetShopAdapter adapter = this.task.adapter;
            String identifier = this.item.getIdentifier();
            // Only the file's existence is checked here, not whether the archive is readable;
            // handleClick validates the file when the button is pressed.
            if (WidgetShopAdapter.checkApkDownloaded(adapter, identifier)) {
                this.holder.actionButton.setText(R.string.widget_shop_install);
            }
        }
    }
}
