/*
 * Only dismisses the dialog; nothing is installed and the download bar is left as it was.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 下载条上取消安装
 */
class CancelListener implements DialogInterface.OnClickListener {

    final AppMarketConfirmClickListener listener;

    CancelListener(AppMarketConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
