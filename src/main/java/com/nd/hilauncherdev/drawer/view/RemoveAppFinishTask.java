/*
 * UI-thread follow-up to RemoveAppTask. It shows a message built from the removed app's package
 * name, closes the shared progress dialog, and reloads the pages the source group covered.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class RemoveAppFinishTask implements Runnable {

    final RemoveAppTask removeTask;
    private final ShortcutInfo2 appItem;
    private final PageData sourceGroup;
    private final int[] cellIds;

    RemoveAppFinishTask(RemoveAppTask removeTask, ShortcutInfo2 appItem,
                        PageData sourceGroup, int[] cellIds) {
        this.removeTask = removeTask;
        this.appItem = appItem;
        this.sourceGroup = sourceGroup;
        this.cellIds = cellIds;
    }

    public void run() {
        this.removeTask.confirmListener.drawerView.showMessage(this.appItem.componentName
                .getPackageName());
        // The progress dialog may be null or already closed, so it is dismissed only while it is
        // showing.
        if (this.removeTask.confirmListener.drawerView.progressDialog != null
                && this.removeTask.confirmListener.drawerView.progressDialog
                .isShowing()) {
            this.removeTask.confirmListener.drawerView.progressDialog.dismiss();
        }

        // cellIds is the page range RemoveAppTask read before the delete, so the reload covers the
        // pages the group spanned at that time.
        this.removeTask.confirmListener.drawerView.slidingView.reloadPageRange(
                this.sourceGroup, this.cellIds);
    }
}
