/*
 * Opens the message screen for the address shown on the single call-log screen. It looks up the
 * matching contact for the current identity through a new database helper, then passes it as the
 * contact extra to SmsActivity.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

class SmsOpenClickListener implements View.OnClickListener {
    final SingleCallLogsActivity activity;

    SmsOpenClickListener(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivateZoneDbHelper dbHelper = null;
        try {
            dbHelper = new PrivateZoneDbHelper(activity.context);
            // The query is scoped by the current setting id, so only the active identity's
            // contacts can match.
            Contact contact = new SmsCallLogStore().queryContactByAddress(dbHelper, activity.address, PrivateZoneConfig.getInstance(activity.context).getPrivacyCurSettingId());
            Intent intent = new Intent(activity.context, SmsActivity.class);
            intent.putExtra("contact", contact);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (dbHelper == null) return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed in finally, so it is released on both success and failure.
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
