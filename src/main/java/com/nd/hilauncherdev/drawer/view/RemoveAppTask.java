/*
 * Background step of removing one app. It reads the source group's page range, deletes the app
 * from the app table as a one-item list, then posts RemoveAppFinishTask to the drawer view for the
 * UI work.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;

class RemoveAppTask implements Runnable {

    private final Context context;
    private final ShortcutInfo2 appItem;
    final RemoveAppConfirmListener confirmListener;
    private final PageData sourceGroup;

    RemoveAppTask(RemoveAppConfirmListener confirmListener, PageData sourceGroup,
                  ShortcutInfo2 appItem, Context context) {
        this.confirmListener = confirmListener;
        this.sourceGroup = sourceGroup;
        this.appItem = appItem;
        this.context = context;
    }

    public void run() {
        // The range is read before the delete so the finish task reloads the pages the group
        // occupied then.
        int[] pageLocation = this.confirmListener.drawerView.slidingView
                .getPageRange(this.sourceGroup);
        ArrayList removed = new ArrayList();
        removed.add(this.appItem);
        AppTableHelper.deleteItems(this.context, removed);
        // View.post sends the message, dialog and reload work back to the view's UI thread.
        this.confirmListener.drawerView.post(new RemoveAppFinishTask(this,
                this.appItem, this.sourceGroup, pageLocation));
    }
}
