/*
 * Dismisses the traffic prompt first and then calls startInstall on the held activity, which
 * begins the download.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 非wifi下下载的流量提示: 确定后开始下载
 */
class FlowTipConfirmListener implements DialogInterface.OnClickListener {

    final AppMarketAppDetailActivity activity;

    FlowTipConfirmListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startInstall();
    }
}
