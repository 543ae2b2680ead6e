/*
 * Saves a captured name and number through the contact store once AsyncTaskRunner hands over a
 * DatabaseAccess.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

/**
 * 在数据库中保存新联系人的回调
 */
final class ContactAddCallback implements ResultCallback {
    final SaveContactListener owner;
    private final String name;
    private final String number;

    ContactAddCallback(final SaveContactListener owner, final String name, final String number) {
        this.owner = owner;
        this.name = name;
        this.number = number;
    }

    @Override
    public void onResult(final DatabaseAccess db) {
        // contactId is the value ReplyModeCheckListener sets, 1 for auto hang-up and 0 for normal
        // answer. It and getStoredValue() are read from the activity when this runs, while name
        // and number were copied earlier.
        owner.activity.contactStore.updateContact(db, name, number, owner.activity.contactId, owner.activity.getStoredValue());
    }
}
