/*
 * Restores thread SMS and migrates call logs for the activity's address under the id from
 * getSavedTime. It then posts both returned counts to the activity's handler as a what=1 message,
 * with the SMS count in arg1 and the call count in arg2.
 */
package com.nd.hilauncherdev.privatezone;

import android.os.Message;

import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

class ImportContactsTask implements Runnable {
    final ImportContactsClickListener parent;

    ImportContactsTask(ImportContactsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SmsCallLogStore store = new SmsCallLogStore();
        int sms =
                store.restoreThreadSms(this.parent.activity.context, this.parent.activity.address, this.parent.activity.getSavedTime());
        int call =
                store.migrateCallLogs(this.parent.activity.context, this.parent.activity.address, this.parent.activity.getSavedTime());
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = sms;
        msg.arg2 = call;
        this.parent.activity.handler.sendMessage(msg);
    }
}
