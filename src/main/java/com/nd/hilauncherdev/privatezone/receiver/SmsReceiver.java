package com.nd.hilauncherdev.privatezone.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.util.Log;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.SmsPreviewActivity;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.List;

/**
 * Intercepts incoming SMS from private contacts and stores them privately. It can alert the user
 * with a notification, sound, vibration or preview.
 */
public class SmsReceiver extends BroadcastReceiver {

    // sms preview control

    public static boolean previewEnabled = true;
    /**
     * When true, the preview is sent as a broadcast carrying the message instead of starting
     * SmsPreviewActivity directly.
     */
    public static boolean useBroadcastPreview = false;

    private void vibrate(Context context) {
        Vibrator vt = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vt.vibrate(500);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;

        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equalsIgnoreCase(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds one raw PDU per part of the message. The work runs
            // asynchronously with a database handle.
            final Object[] pdus = (Object[]) bundle.get("pdus");

            try {
                AsyncTaskRunner.execute(context, new ResultCallback() {
                    @Override
                    public void onResult(DatabaseAccess db) {
                        processPdus(context, db, pdus);
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void processPdus(Context context, DatabaseAccess db, Object[] pdus) {
        SmsCallLogStore smsCallLogStore = new SmsCallLogStore();
        long currentUserId = getCurrentUserId(context);

        List<Contact> contacts = smsCallLogStore.listContactsUpTo(db, currentUserId);

        // Each PDU is handled separately. A multi-part message is therefore stored as several
        // entries.
        for (int i = 0; i < pdus.length; ++i) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

            // compare ignoring the country code
            String senderAddress = PhoneNumberUtils2.stripCountryCode(sms.getOriginatingAddress());
            String msgBody = sms.getMessageBody();

            Log.d("SMSMonitor", "短信来自: ");
            Log.d("SMSMonitor", "短信内容: ");

            for (Contact contact : contacts) {
                // compare ignoring the country code
                if (!PhoneNumberUtils.compare(contact.address, senderAddress))
                    continue;

                Log.d("SMSMonitor", "短信被拦截, IdentityID: " + contact.identityId);
                // Stops lower-priority receivers from getting this SMS. This only takes effect for
                // ordered broadcasts.
                this.abortBroadcast();

                // Type 1 is passed for received messages. The timestamp comes from the PDU, not
                // the arrival time.
                SmsMessage2 sms2 = smsCallLogStore.addSms(db, senderAddress, sms.getMessageBody(), 1,
                        sms.getTimestampMillis(), contact.identityId);

                // 发送广播，通知短信app更新
                Intent newSmsIntent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW");
                newSmsIntent.putExtra("identityId", contact.identityId);
                context.sendBroadcast(newSmsIntent);

                // Note this uses >= while the call side uses <=. Only contacts at or above the
                // current owner trigger a notification.
                if (contact.identityId >= currentUserId && getBooleanSetting(context, "key_notify_switch", true))
                    notifyNewSms(context, sms2);

                // One contact match is enough for each PDU.
                break;
            }

        }

    }

    /**
     * Bar and preview are controlled independently. The bar defaults on and the preview defaults
     * off.
     */
    private void notifyNewSms(Context context, SmsMessage2 sms2) {
        if (getBooleanSetting(context, "key_notify_bar", true))
            showNotificationBar(context);

        if (getBooleanSetting(context, "key_notify_sms_preview", false)) {
            showSmsPreview(context, sms2);
        }
    }

    private boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        return PrivateZoneConfig.getInstance(context).getBooleanPref(key, defaultValue);
    }

    private void showNotificationBar(Context context) {
        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent emptyIntent = new Intent();
        // The empty Intent means tapping the notification opens nothing specific. Request code 100
        // keeps the PendingIntent distinct.
        PendingIntent pIntent = PendingIntent.getActivity(context, 100, emptyIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification(R.drawable.ic_noti_sms, context.getString(R.string.privatezone_notify_title),
                System.currentTimeMillis());
        // Auto-cancel removes the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (getBooleanSetting(context, "key_notify_sound", false)) {
            Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alarm != null)
                notification.sound = alarm;
        }

        // Vibration is triggered directly for 500 ms, not through the notification.
        if (getBooleanSetting(context, "key_notify_vibrate", false))
            vibrate(context);

        notification.setLatestEventInfo(context, context.getString(R.string.privatezone_notify_title),
                context.getString(R.string.privatezone_notify_msg), pIntent);
        // The fixed id means each new SMS replaces the previous notification instead of stacking.
        noti.notify(201301131, notification);
    }

    private void showSmsPreview(Context context, SmsMessage2 sms) {

        // The global static switch overrides the per-user preview setting.
        if (!previewEnabled)
            return;

        if (!useBroadcastPreview) {
            Intent I2 = new Intent(context, SmsPreviewActivity.class);
            I2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(I2);
        } else {
            Intent I2 = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_ACTION_SMS_NEW_PREVIEW");
            // The package restriction keeps the preview broadcast, which carries the message,
            // inside this app.
            I2.setPackage(context.getPackageName());
            I2.putExtra("sms", sms);
            context.sendBroadcast(I2);
        }
    }

    /**
     * 获取最大用户编号
     *
     */
    private long getCurrentUserId(Context context) {
        return PrivateZoneConfig.getInstance(context).getCurModeOwnerId();
    }
}
