/*
 * When the preview-new broadcast arrives, adds the newly arrived message to the open preview. It
 * decrypts the body, appends a page through the activity, and updates the "current/total" counter.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;

class SmsPreviewReceiver extends BroadcastReceiver {
    final SmsPreviewActivity activity;
    SmsPreviewReceiver (final SmsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have no action are ignored.
        if(intent != null && intent.getAction() != null){
            if("com.nd.hilauncherdev.privatezone.ACTION_SMS_ACTION_SMS_NEW_PREVIEW".equals(intent.getAction())){
                PrivateZoneDbHelper smsDbHelper = new PrivateZoneDbHelper(activity.context);
                SmsMessage2 sms = (SmsMessage2)intent.getExtras().get("sms");
                // The body arrives encrypted in the extra and is replaced with its decrypted text
                // before the page is added.
                sms.body = new String(CryptoUtils.decrypt(sms.body, CryptoUtils.keyString));

                activity.addMessageView (sms, smsDbHelper, activity.getStoredId());
                // The helper is opened for each broadcast and closed right after the page is
                // added.
                smsDbHelper.close();
                // The count goes up before the label is redrawn; for example, viewing 2 of 3
                // becomes "2/4".
                activity.messageCount++;
                activity.sizeView.setText(activity.currentIndex + "/" + activity.messageCount);
            }
        }
    }
}
