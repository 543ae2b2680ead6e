/*
 * Database callback that adds one contact to the private store unless a contact with the same name
 * already exists under the activity's stored value.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.Toast;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class ContactAddCallback2
        implements ResultCallback {

    final ContactActivity activity;
    private final String name;
    private final String number;

    ContactAddCallback2(ContactActivity contactActivity, String contactName, String contactNumber) {
        activity = contactActivity;
        name = contactName;
        number = contactNumber;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        // Duplicates are checked by name only, so the same number under a new name is still added.
        if (activity.contactStore.hasContact(databaseAccess, name, activity.getStoredValue())) {
            Toast.makeText(activity.context, activity
                    .getResString(com.nd.android.pandahome.hd.R.string.contact_msg_add_error_contact_exist), Toast.LENGTH_LONG).show();
        } else {
            activity.contactStore.addContact(databaseAccess, name, number, activity.getStoredValue());
            // After a successful add, showImportConfirm is called with a count of 1 and the new
            // name.
            activity.showImportConfirm(1, name);
        }
    }
}
