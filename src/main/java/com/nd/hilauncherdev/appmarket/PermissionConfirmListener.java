/*
 * Dismisses the permission prompt, then calls startInstall on the held activity just as the
 * traffic prompt's confirm does.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 权限提示中确定, 仍然下载安装
 */
class PermissionConfirmListener implements DialogInterface.OnClickListener {

    final AppMarketAppDetailActivity activity;

    PermissionConfirmListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startInstall();
    }
}
