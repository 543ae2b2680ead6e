/*
 * A LauncherDialogOwner whose create builds an alert dialog around a single-line text field; ok,
 * cancel, cancel-by-back and show events are all routed back to this owner through small listener
 * classes. confirm renames launcher.pendingFolder, first in the database and then on screen, and
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Asks for a new name of the folder the launcher keeps as pendingFolder.
 */
class RenameFolderDialog extends LauncherDialogOwner {

    RenameFolderDialog(Launcher launcher) {
        super(launcher, 2);
    }

    Dialog create() {
        // create must run before confirm, because confirm reads this field.
        input = new EditText(launcher);
        input.setId(R.id.folder_name);
        input.setSingleLine(true);
        AlertDialog dialog = new AlertDialog.Builder(launcher)
                .setTitle(R.string.shortcut_menu_rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogConfirmClickListener(this))
                .setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(this))
                .create();
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }

    @Override
    void confirm() {
        String name = input.getText().toString().trim();
        TitledItemInfo info = launcher.pendingFolder;
        // A name that is empty or only whitespace, or a missing pending folder, leaves the title
        // unchanged; the dialog is still dismissed.
        if (info != null && !TextUtils.isEmpty(name)) {
            info.title = name;
            LauncherModel.updateItemInDatabase(launcher, info);
            // The visible title is updated by item id, the same id the database row was saved
            // under.
            launcher.updateFolderTitle(info.itemId, name);
        }
        dismiss();
    }
}
