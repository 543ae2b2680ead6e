/*
 * Runs when a launcher dialog appears. It marks the launcher as waiting for a result, gives focus
 * to the owner's input field and opens the soft keyboard for it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DialogShowListener implements DialogInterface.OnShowListener {

    final LauncherDialogOwner owner;

    DialogShowListener(LauncherDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.launcher.waitingForResult = true;
        // Focus is given first so that the keyboard opens for this field.
        owner.input.requestFocus();
        String serviceName = Context.INPUT_METHOD_SERVICE;
        InputMethodManager imm = (InputMethodManager) owner.launcher.getSystemService(serviceName);
        imm.showSoftInput(owner.input, 0);
    }

}
