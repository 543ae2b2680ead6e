/*
 * Data job that finds the stored Contact for a call log entry; CallLogSmsMenuListener uses it to
 * open the SMS screen.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.DataJob;

class SmsContactLookup
        implements DataJob {

    private final CallLogEntry contact;
    final CallLogSmsMenuListener listener;

    SmsContactLookup(CallLogSmsMenuListener menuListener, CallLogEntry callLogEntry) {
        listener = menuListener;
        contact = callLogEntry;
    }

    public Contact queryContact(DatabaseAccess databaseAccess) {
        // The lookup uses the entry's address and the activity's record timestamp, reached through
        // the long-click listener that the menu listener holds.
        return listener.holder.activity.model.queryContactByAddress(databaseAccess, contact.address,
                listener.holder.activity.getRecordTimestamp());
    }

    @Override
    public Object query(DatabaseAccess databaseAccess) {
        return queryContact(databaseAccess);
    }
}
