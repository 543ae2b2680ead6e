/*
 * Background removal step: it records the page range for the callback, deletes the app's row
 * through AppTableHelper, drops the app from the in-memory item list, and posts
 * AppRemoveFinishTask to the view so the UI refreshes on the view's thread.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.List;

class AppRemoveTask implements Runnable {

    final AppRemoveConfirmListener parent;

    private final PageData callback;

    private final ShortcutInfo2 appInfo;

    private final List items;


    AppRemoveTask(final AppRemoveConfirmListener apl, final PageData c,
                  final ShortcutInfo2 app, final List al) {

        this.parent = apl;
        this.callback = c;
        this.appInfo = app;
        this.items = al;
    }


    @Override
    public void run() {
        // The range is read before the item is removed, so the reload covers the pages the app was
        // on before the list shrank.
        int[] ret = parent.slidingView.getPageRange(this.callback);
        List temp = new ArrayList();
        // deleteItems takes a list, so the single app is wrapped in a one-element list.
        temp.add(this.appInfo);
        AppTableHelper.deleteItems(parent.slidingView.getContext(), temp);
        this.items.remove(this.appInfo);
        parent.slidingView.post(new AppRemoveFinishTask(this, this.callback, ret));
    }

}
