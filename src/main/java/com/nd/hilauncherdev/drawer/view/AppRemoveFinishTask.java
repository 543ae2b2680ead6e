/*
 * Runs on the sliding view's thread after a removal: it hides the progress dialog if it is
 * showing, then reloads the page range that AppRemoveTask captured before it deleted the app.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

class AppRemoveFinishTask implements Runnable {

    final AppRemoveTask parent;

    private final PageData callback;

    private final int[] ret;


    AppRemoveFinishTask(final AppRemoveTask art, final PageData c, final int[] r) {
        this.parent = art;
        this.callback = c;
        this.ret = r;
    }


    @Override
    public void run() {
        // The checks let this run even when the dialog is null or has already been dismissed.
        if (parent.parent.slidingView.progressDialog != null && parent.parent.slidingView.progressDialog.isShowing()) {
            parent.parent.slidingView.progressDialog.dismiss();
        }
        parent.parent.slidingView.reloadPageRange(this.callback, this.ret);
    }

}
