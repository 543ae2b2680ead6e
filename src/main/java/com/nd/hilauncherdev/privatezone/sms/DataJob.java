package com.nd.hilauncherdev.privatezone.sms;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

/**
 * A read of the private zone's database whose result AsyncTaskRunner hands back to the caller.
 */
public interface DataJob {
    Object query(DatabaseAccess db);
}
