/*
 * Applies a download state to a widget row on the handler's thread, once the row is confirmed to
 * still show the item the lookup was for. State 4 hides the action button and shows the progress,
 * state 1 hides the progress and shows the done icon, state 3 relabels the action button as
 * update, and any other state changes nothing.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.android.pandahome.hd.R;

class StatusViewUpdater
        implements Runnable {
    final StatusRefreshTask task;
    private final int status;
    private final ViewHolder holder;
    private final BaseDownloadInfo info;

    StatusViewUpdater(StatusRefreshTask task, int status, ViewHolder holder, BaseDownloadInfo info) {
        this.task = task;
        this.status = status;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void run() {
        // A row recycled for another item since the lookup started is left to that item's lookup.
        if (this.holder.root.getTag(R.id.common_view_holder) != this.task.item) {
            return;
        }
        if (4 == this.status) {
            this.holder.actionButton.setVisibility(View.GONE);
            this.holder.buttonFrame.setVisibility(View.VISIBLE);
            this.holder.progressLayout.setVisibility(View.VISIBLE);
            this.holder.progressView.setProgress(this.info.progress);
        } else if (1 == this.status) {
            this.holder.actionButton.setVisibility(View.GONE);
            this.holder.buttonFrame.setVisibility(View.VISIBLE);
            this.holder.progressLayout.setVisibility(View.GONE);
            this.holder.doneIcon.setVisibility(View.VISIBLE);
        } else if (3 == this.status) {
            // Unlike the shop list, this relabel does not check for a downloaded apk file.
            this.holder.actionButton.setText(R.string.widget_shop_update);
        }
    }
}
