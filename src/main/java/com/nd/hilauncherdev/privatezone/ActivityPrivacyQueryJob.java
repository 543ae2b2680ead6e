/*
 * Adds the activity's chosen address as a protected contact tied to an identity-password id. It
 * runs as a DataJob whose query returns the result of queryContact.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.DataJob;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;
import com.nd.hilauncherdev.privatezone.model.Contact;

class ActivityPrivacyQueryJob implements DataJob {
    final PrivacyActivity activity;
    private final String contactKey;

    ActivityPrivacyQueryJob(PrivacyActivity activity, String contactKey) {
        this.activity = activity;
        this.contactKey = contactKey;
    }

    /**
     * The id comes from getSavedTime cast to int. A value of -1 means no id exists, so a row with
     * an empty password is inserted first. Its new id is stored as both the current setting id and
     * the mode owner id before addContact runs.
     */
    public Contact queryContact(DatabaseAccess access) {
        int passwordId = (int) this.activity.getSavedTime();
        if (-1 == passwordId) {
            passwordId = (int) PrivateZoneDao.insertIdentityPassword(access, "", 1, -1, 1);
            PrivateZoneConfig.getInstance(this.activity.context).setPrivacyCurSettingId(passwordId);
            PrivateZoneConfig.getInstance(this.activity.context).setCurModeOwnerId(passwordId);
        }
        Contact oldContact = new SmsCallLogStore().addContact(access, this.activity.address, this.contactKey, passwordId);
        return oldContact;
    }

    @Override
    public Object query(DatabaseAccess access) {
        return queryContact(access);
    }
}
