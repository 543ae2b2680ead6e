/*
 * Builds a two-item list dialog from launcher strings and acts as its own click and cancel
 * handler. Choosing an item or cancelling removes the launcher's managed dialog with id 1. Index 0
 * starts adding a widget, and any other index opens the wallpaper chooser.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Lets the user choose what to add to the home screen: a widget or a wallpaper.
 */
class CreateShortcutDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    final Launcher launcher;

    CreateShortcutDialog(Launcher launcher) {
        this.launcher = launcher;
    }

    Dialog create() {
        CharSequence[] items = new CharSequence[] {launcher.getString(R.string.add_widget),
                launcher.getString(R.string.edit_title_wallpaper)};
        AlertDialog dialog = new AlertDialog.Builder(launcher).setItems(items, this).create();
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removing the managed dialog before acting means the next showing is built afresh instead
        // of reusing this instance.
        launcher.removeDialog(1);
        if (which == 0) {
            launcher.startAddWidget();
        } else {
            launcher.chooseWallpaper();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling starts neither flow, so waitingForResult is cleared here.
        launcher.waitingForResult = false;
        launcher.removeDialog(1);
    }
}
