/*
 * Does the same work as ActivityPrivacyQueryJob but reaches the activity through the list item
 * listener. It adds the selected address as a contact under the id from getSavedTime.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.DataJob;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;
import com.nd.hilauncherdev.privatezone.model.Contact;

class PrivacyQueryJob implements DataJob {
    final PrivacyListItemClickListener parent;
    private final String contactKey;

    PrivacyQueryJob(PrivacyListItemClickListener parent, String contactKey) {
        this.parent = parent;
        this.contactKey = contactKey;
    }

    /**
     * A saved id of -1 means none exists yet. An identity-password row with an empty password is
     * then inserted, and its id is saved as both the current setting id and the mode owner id.
     * Returns the Contact from addContact.
     */
    public Contact queryContact(DatabaseAccess access) {
        int passwordId = (int) this.parent.activity.getSavedTime();
        if (-1 == passwordId) {
            passwordId = (int) PrivateZoneDao.insertIdentityPassword(access, "", 1, -1, 1);
            PrivateZoneConfig.getInstance(this.parent.activity.context).setPrivacyCurSettingId(passwordId);
            PrivateZoneConfig.getInstance(this.parent.activity.context).setCurModeOwnerId(passwordId);
        }
        Contact oldContact = new SmsCallLogStore().addContact(access, this.parent.activity.address, this.contactKey, passwordId);
        return oldContact;
    }

    @Override
    public Object query(DatabaseAccess access) {
        return queryContact(access);
    }
}
