/*
 * Background data job for the settings screen that reports whether the identity numbered by
 * getLevelCount has an empty password. query returns that answer boxed as a Boolean.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.DataJob;

class PwdCheckTask implements DataJob {
    final SettingsActivity activity;

    PwdCheckTask(SettingsActivity activity) {
        this.activity = activity;
    }

    public Boolean verifyPassword(DatabaseAccess database) {
        return Boolean.valueOf(PrivateZoneDao.isPasswordEmpty(database, activity.getLevelCount()));
    }

    @Override
    public Object query(DatabaseAccess database) {
        return verifyPassword(database);
    }
}
