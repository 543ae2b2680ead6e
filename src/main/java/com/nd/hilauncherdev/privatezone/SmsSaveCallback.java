/*
 * Background job that records a just-sent message in the private store for the preview's current
 * contact. It uses type 4, the current time and the stored identity id, and query returns the
 * saved message.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.sms.DataJob;

class SmsSaveCallback implements DataJob {
    final SmsSendClickListener2 outer;
    private final SmsPreviewHolder holder;
    private final CharSequence text;

    SmsSaveCallback (SmsSendClickListener2 outer, final SmsPreviewHolder holder, final CharSequence text) {
        this.outer = outer;
        this.holder = holder;
        this.text = text;
    }

    public SmsMessage2 saveSms(DatabaseAccess databaseAccess) {
        // The text is converted with toString only when the job runs, not when the job is created.
        return outer.activity.smsStore.addSms(databaseAccess, holder.thread.address, text.toString(), 4, System.currentTimeMillis(),
                outer.activity.getStoredId());
    }

    @Override
    public Object query(DatabaseAccess databaseAccess) {
        return saveSms(databaseAccess);
    }
}
