/*
 * Loads one contact's messages in the background and hands them to the activity's adapter.
 * doInBackground queries by the contact's address and the stored id. onPostExecute casts the
 * result to a message list and passes it on.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Context;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class SmsLoadCallback implements TaskCallback {
    final SmsActivity activity;
    SmsLoadCallback (SmsActivity activity) {
        this.activity = activity;
    }

    public List<SmsMessage2> loadSms(Context context, DatabaseAccess databaseAccess) {
        return activity.smsStore.listSmsByAddress(databaseAccess, activity.contact.address, activity.getStoredId());
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        deliverSms (context, (List<SmsMessage2>) result);
    }

    public void deliverSms (Context context, List<SmsMessage2> messages) {
        // If the adapter has not been created yet, the loaded list is dropped rather than
        // delivered.
        if (activity.messageAdapter != null) {
            activity.messageAdapter.setItems(messages);
        }
    }
    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return loadSms(context, databaseAccess);
    }
}
