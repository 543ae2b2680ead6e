/*
 * Dialog button handler that runs the activity's clear-all confirmation and then dismisses the
 * dialog, so the clearing finishes before the dialog closes.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

/**
 * 确认对话框监听器
 *
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final AppMarketSubjectActivity activity;

    ConfirmDialogListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmClearAll();
        dialog.dismiss();
    }

}
