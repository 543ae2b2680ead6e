/*
 * Handles a choice in the contact-source menu. It first dismisses the menu dialog if that dialog
 * is showing, then opens either the system contact picker or the manual-add screen, each for a
 * result.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

class ContactSourceItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyActivity activity;

    ContactSourceItemClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.contextMenuDialog != null && activity.contextMenuDialog.isShowing()) {
            activity.contextMenuDialog.dismiss();
        }
        // Position 0 picks from the system contacts and position 1 adds a contact by hand. Any
        // other position only closes the dialog. The two request codes are distinct, so the
        // returned results can be told apart.
        switch (position) {
            case 0:
                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(contactIntent, 1001010111);
                break;
            case 1:
                Intent manualAddIntent = new Intent(activity.context, ManualAddContactActivity.class);
                activity.startActivityForResult(manualAddIntent, 1001010112);
                break;
        }
    }
}
