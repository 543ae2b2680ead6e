/*
 * Re-enables clicks on one view when run; callers disable the view and post this after the
 * double-tap timeout.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

class ClickableResetRunnable implements Runnable {
    final FolderView folderView;
    private View itemView;

    public ClickableResetRunnable(FolderView folderView, View itemView) {
        this.folderView = folderView;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        this.itemView.setClickable(true);
    }
}
