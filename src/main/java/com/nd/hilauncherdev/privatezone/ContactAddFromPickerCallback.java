/*
 * Database callback for a contact picked from a list. It adds the contact unless the name is
 * already stored, then confirms the add and reloads the contact list.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.Toast;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class ContactAddFromPickerCallback
        implements ResultCallback {

    final ContactItemClickListener parent;
    private final String item;
    private final String number;

    ContactAddFromPickerCallback(ContactItemClickListener dialogListener, String itemText, String numberText) {
        parent = dialogListener;
        item = itemText;
        number = numberText;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        if (parent.activity.contactStore
                .hasContact(databaseAccess, item, parent.activity.getStoredValue())) {
            Toast.makeText(parent.activity.context, parent.activity
                    .getResString(com.nd.android.pandahome.hd.R.string.contact_msg_add_error_contact_exist), Toast.LENGTH_LONG).show();
        } else {
            parent.activity.contactStore
                    .addContact(databaseAccess, item, number, parent.activity.getStoredValue());
            parent.activity.showImportConfirm(1, item);
            // Unlike ContactAddCallback2, this callback reloads the contact list after the add, so
            // the new entry appears.
            parent.activity.reloadContacts();
        }
    }
}
