/*
 * Forwards a row button click to the bound BaseDownloadInfo. It passes the adapter's context and
 * download service client along with the row's ViewHolder, so the info can act and redraw that
 * row.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.adapter;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    private final BaseDownloadInfo info;
    private final ViewHolder holder;

    DownloadClickListener(DownloadAdapter adapter, BaseDownloadInfo info, ViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        info.onActionButtonClick(adapter.context, holder, adapter.manager);
    }

}
