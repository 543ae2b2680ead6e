/*
 * Callback that is handed the private zone's database handle to work on, and returns nothing.
 */
package com.nd.hilauncherdev.privatezone.sms;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

/**
 * Work on the private zone's database, run by AsyncTaskRunner on the calling thread.
 */
public interface ResultCallback {
    void onResult(DatabaseAccess db);
}
