/*
 * Dismisses the traffic prompt only; startInstall is not called, so no download begins.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 流量提示中取消, 不下载
 */
class FlowTipCancelListener implements DialogInterface.OnClickListener {

    final AppMarketAppDetailActivity activity;

    FlowTipCancelListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
