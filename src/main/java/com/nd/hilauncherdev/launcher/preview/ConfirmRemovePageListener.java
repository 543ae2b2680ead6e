/*
 * Dialog click listener that removes one page from the preview workspace; the page index is fixed
 * when the listener is built, so it must still point at the right page when the button is pressed.
 */
package com.nd.hilauncherdev.launcher.preview;

import android.content.DialogInterface;

/**
 * The user confirmed removing a page that still holds items.
 */
class ConfirmRemovePageListener implements DialogInterface.OnClickListener {
    final PreviewWorkspace workspace;
    private final int index;

    ConfirmRemovePageListener(PreviewWorkspace workspace, int index) {
        this.workspace = workspace;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        workspace.removePage(index);
    }
}
