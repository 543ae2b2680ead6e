/*
 * Shows a confirm dialog saying theme setup failed, using the context of the activity held by the
 * ApplyThemeClickListener that posted this task.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.framework.ViewFactory;

class ApplyFailDialogTask implements Runnable {

    final ApplyThemeClickListener clickListener;

    ApplyFailDialogTask(ApplyThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The dialog is built and shown here, and its button handler, DismissClickListener, only
        // dismisses it.
        ViewFactory.createOptionalConfirmDialog(clickListener.activity.context,
            clickListener.activity.context.getString(R.string.questiondialog_title),
            clickListener.activity.context.getString(R.string.theme_setup_failed_toast),
            new DismissClickListener(this), true).show();
    }
}
