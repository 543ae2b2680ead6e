/*
 * Data job that reads the stored contact entry for PretendActivity. query simply delegates to
 * loadConfig, which returns whatever PrivateZoneDao.loadContact finds.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.DataJob;

class PretendDataProvider implements DataJob {
    final PretendActivity activity;

    PretendDataProvider(PretendActivity activity) {
        this.activity = activity;
    }

    public ContactEntry loadConfig(DatabaseAccess databaseAccess) {
        return PrivateZoneDao.loadContact(databaseAccess);
    }

    @Override
    public Object query(DatabaseAccess databaseAccess) {
        return loadConfig(databaseAccess);
    }
}
