/*
 * Database step of the restart-now path. It builds a ContactEntry from PretendActivity's current
 * name and icon and inserts it through PrivateZoneDao.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PretendRestartTaskCallback implements ResultCallback {
    final PretendRestartConfirmListener owner;

    PretendRestartTaskCallback(PretendRestartConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        ContactEntry contactEntry = new ContactEntry();
        // When isCompleteItem is set, the fixed name "ND.ICON.INVISIBILITY" is stored instead of
        // the text field, which may then be empty.
        if (owner.owner.activity.isCompleteItem) {
            contactEntry.name = "ND.ICON.INVISIBILITY";
        } else {
            contactEntry.name = owner.owner.activity.nameEdit.getText().toString();
        }
        // The icon is whatever iconBitmap holds at this point, such as the default set by
        // PretendResetIconListener.
        contactEntry.icon = owner.owner.activity.iconBitmap;
        PrivateZoneDao.insertContact(databaseAccess, contactEntry);
    }
}
