/*
 * Runs the database part of saving a manually entered contact. It first makes sure an owner
 * identity exists, creating one if needed. It refuses a number already stored for that owner.
 * Otherwise it adds the contact and returns the number to the caller as the "address" extra. The
 * number and name arrive already checked by ManualAddContactSaveListener.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class ManualAddContactResultCallback implements ResultCallback {
    final ManualAddContactSaveListener owner;
    private final String number;
    private final String name;

    ManualAddContactResultCallback(ManualAddContactSaveListener owner, String number,
            String name) {
        this.owner = owner;
        this.number = number;
        this.name = name;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        // A value of -1 from getNewContactId means there is no identity to attach the contact to
        // yet.
        int whoId = (int) owner.activity.getNewContactId();
        if (-1 == whoId) {
            // A new identity is inserted with an empty password. Its id is saved both as the
            // current setting id and as the current mode owner, so later reads of either use it.
            whoId = (int) PrivateZoneDao.insertIdentityPassword(
                    databaseAccess, "",
                    1,
                    -1, 1);
            PrivateZoneConfig
                    .getInstance(owner.activity.context).setPrivacyCurSettingId(whoId);
            PrivateZoneConfig
                    .getInstance(owner.activity.context).setCurModeOwnerId((long) whoId);
        }

        // A duplicate number for the same owner only shows a toast; the screen stays open for
        // editing.
        if (owner.activity.contactInfo.hasContact(databaseAccess, number, whoId)) {
            Toast.makeText(
                    owner.activity.context,
                    owner.activity
                            .getStringRes(R.string.contact_msg_add_error_contact_exist),
                    Toast.LENGTH_LONG).show();
        } else {
            // The pendingType chosen in the radio group becomes the contact's flags.
            owner.activity.contactInfo.addContactWithFlags(databaseAccess, number, name,
                    (long) whoId, owner.activity.pendingType);

            // The activity's own starting intent is reused as the result data, with the number
            // added to it.
            Intent data = owner.activity.getIntent();
            data.putExtra("address", number);
            owner.activity.setResult(Activity.RESULT_OK, data);
            owner.activity.finish();
        }
    }
}
