/*
 * Dismisses the dialog, installs the bar's downloaded task using the bar's context, then refreshes
 * the bar so it shows the new state.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 下载条上确认安装: 安装已下载的应用
 */
class ConfirmListener implements DialogInterface.OnClickListener {

    final AppMarketConfirmClickListener listener;

    ConfirmListener(AppMarketConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppMarketUtils.installApk(listener.bar.getContext(), listener.bar.downloadTask);
        listener.bar.refreshView();
    }
}
