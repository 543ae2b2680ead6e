/*
 * Confirm handler for a folder dialog in the drawer. It closes the dialog, then passes the folder
 * and the page callback to the sliding view's handleFolderConfirm, which does the actual work.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.FolderInfo;

/**
 * 窗口对话框确定按钮监听
 */
class SlidingViewConfirmListener implements DialogInterface.OnClickListener {

    final DrawerSlidingView slidingView;

    private final FolderInfo folderItem;

    private final PageData callback;

    SlidingViewConfirmListener(final DrawerSlidingView sv, final FolderInfo folder,
                               final PageData c) {
        this.slidingView = sv;
        this.folderItem = folder;
        this.callback = c;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before handleFolderConfirm is called.
        dialog.dismiss();

        slidingView.handleFolderConfirm(this.folderItem, this.callback);
    }
}
