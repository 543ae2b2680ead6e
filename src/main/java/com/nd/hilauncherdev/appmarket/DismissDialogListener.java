/*
 * Dialog button handler that only dismisses the dialog; the activity reference it keeps is never
 * read here.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * App集市主页面，关闭对话框监听器
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final AppMarketSubjectActivity activity;

    DismissDialogListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
