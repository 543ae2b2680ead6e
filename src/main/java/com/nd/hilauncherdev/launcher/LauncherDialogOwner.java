/*
 * Base for the launcher's text-input dialogs: subclasses implement confirm. dismiss clears the
 * launcher's pending result and folder before closing the dialog by its id.
 */
package com.nd.hilauncherdev.launcher;

import android.widget.EditText;

/**
 * A launcher dialog with a text field, kept by the launcher between its creation and its end.
 */
abstract class LauncherDialogOwner {

    final Launcher launcher;
    EditText input;
    private final int dialogId;

    LauncherDialogOwner(Launcher launcher, int dialogId) {
        this.launcher = launcher;
        this.dialogId = dialogId;
    }

    /**
     * Applies what was typed; the dialog is then closed.
     */
    abstract void confirm();

    void dismiss() {
        launcher.waitingForResult = false;
        launcher.pendingFolder = null;
        // dismissDialog throws when no dialog with that id was ever shown, so that failure is
        // swallowed.
        try {
            launcher.dismissDialog(dialogId);
        } catch (Exception e) {
            // the dialog was not showing
        }
    }
}
