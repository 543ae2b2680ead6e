/*
 * Dismisses the permission prompt only; startInstall is not called, so nothing is downloaded.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 权限提示中取消, 不下载
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {

    final AppMarketAppDetailActivity activity;

    PermissionCancelListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
