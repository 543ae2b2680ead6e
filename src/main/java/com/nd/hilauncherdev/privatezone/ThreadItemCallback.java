/*
 * Background callback that marks one thread as read in the private store, using the id of the
 * tapped entry. The thread item click listener queues it after opening the conversation.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class ThreadItemCallback implements ResultCallback {
    final ThreadItemClickListener outer;
    private final MessageEntry item;
    ThreadItemCallback (ThreadItemClickListener outer, final MessageEntry item) {
        this.outer = outer;
        this.item = item;
    }
    @Override
    public void onResult(DatabaseAccess db) {
        outer.activity.smsStore.markThreadRead(db, item.id);
    }
}
