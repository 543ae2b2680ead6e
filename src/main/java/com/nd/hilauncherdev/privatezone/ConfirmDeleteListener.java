/*
 * Deletes the contacts given at construction when the confirmation dialog's button is clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.List;

/**
 * 确认删除联系人的监听器
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ContactActivity activity;
    private final List contacts;
    private final CheckBox checkBox;

    ConfirmDeleteListener(final ContactActivity activity, final List contacts, final CheckBox checkBox) {
        this.activity = activity;
        this.contacts = contacts;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The checkbox is read at click time, not when the listener is built, so the user's last
        // choice in the dialog is the one passed on.
        activity.removeContactsInBackground(contacts, checkBox.isChecked());
    }
}
