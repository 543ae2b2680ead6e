/*
 * Inserts a contact row, named with the privatezone string and using the myphone_privacy_zone
 * drawable as its icon, once the task runner supplies a database for the restore screen.
 */
package com.nd.hilauncherdev.privatezone;

import android.graphics.BitmapFactory;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PrivateZoneInitCallback implements ResultCallback {
    final RestoreActivity activity;

    PrivateZoneInitCallback(RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DatabaseAccess database) {
        ContactEntry localContact = new ContactEntry();
        // The icon is decoded to a Bitmap from the app's resources before it is stored with the
        // contact.
        localContact.icon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.myphone_privacy_zone);
        localContact.name = this.activity.getString(R.string.privatezone);
        PrivateZoneDao.insertContact(database, localContact);
    }
}
