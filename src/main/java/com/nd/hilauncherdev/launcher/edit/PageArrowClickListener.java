/*
 * Moves the edit view's sliding pages one page at a time from the current one.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * The arrows beside the edit pages scroll one page back or forward.
 */
class PageArrowClickListener implements View.OnClickListener {
    final LauncherEditView editView;

    PageArrowClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        int page = editView.slidingView.getCurrentScreen();
        // Going back stops at page 0; going forward passes page + 1 with no check in this method.
        if (v == editView.prevPageArrow && page > 0) {
            editView.slidingView.snapToScreen(page - 1);
        } else if (v == editView.nextPageArrow) {
            editView.slidingView.snapToScreen(page + 1);
        }
    }
}
