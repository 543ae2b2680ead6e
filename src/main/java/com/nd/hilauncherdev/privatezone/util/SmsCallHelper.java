/*
 * Sends SMS messages and places calls for the private zone. sendSms first stores the outgoing
 * message in the private database, broadcasts a new-message action, and then sends the text in
 * parts. On one device family, when the SIM is not ready, the parts go through a hidden system SMS
 * service; otherwise they go through SmsManager. callNumber marks the call as private in
 * PrivateZoneConfig before it starts the call. Failures are printed and never thrown.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.ServiceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import java.util.List;

public class SmsCallHelper {

    /**
     * Request code 0 and flags 0 mean every message and every part shares the same PendingIntent
     * for this action.
     */
    private static PendingIntent createSentIntent(Context context) {// 为短信的发送情况设置监听
        Intent sentIntent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_SENT");
        return PendingIntent.getBroadcast(context, 0, sentIntent, 0);
    }

    private static PendingIntent createDeliveredIntent(Context context) {// 为短信的送达情况设置监听
        Intent deliverIntent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_DELIVERED");
        return PendingIntent.getBroadcast(context, 0, deliverIntent, 0);
    }

    public static void sendSms(Context context, Contact contact, String content) {
        PrivateZoneDbHelper helper = null;
        try {
            helper = new PrivateZoneDbHelper(context);

            SmsCallLogStore store = new SmsCallLogStore();
            // The message is saved before any sending attempt, so it is recorded even if sending
            // fails.
            store.addSms(helper, contact.address, content, 2, System.currentTimeMillis(), contact.identityId);

            // The broadcast carries the contact's identityId so receivers know which identity
            // gained a message.
            Intent intent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW");
            intent.putExtra("identityId", contact.identityId);
            context.sendBroadcast(intent);

            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits content that is longer than one SMS; every part is sent with
            // the same sent and delivered intents.
            List<String> divideMessages = smsManager.divideMessage(content);
            PendingIntent sentIntent = createSentIntent(context);
            PendingIntent deliveredIntent = createDeliveredIntent(context);
            // When this returns true, the parts have already been handed to the hidden service, so
            // SmsManager is skipped and they are not sent twice.
            if(sendSmsViaService(context, contact.address, divideMessages, sentIntent, deliveredIntent)) {
                return;
            }
            for (String msg : divideMessages) {
                smsManager.sendTextMessage(contact.address, null, msg, sentIntent, deliveredIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The database helper is closed in all cases, including after a failed send.
            if(helper != null) {
                helper.close();
            }
        }
    }

    public static void callNumber(Context context, String phone) {
        // An empty number does nothing, and the privacy flag is not set.
        if (!StringUtils.isEmpty((CharSequence) phone)) {
            PrivateZoneConfig config = PrivateZoneConfig.getInstance(context);
            // The flag is saved before startActivity, so it stays set even if starting the call
            // fails.
            config.setCallInPrivacy(true);

            try {
                Uri callUri = Uri.parse("tel:" + phone);
                Intent callIntent = new Intent(Intent.ACTION_CALL, callUri);
                // FLAG_ACTIVITY_NEW_TASK lets the call start from a context that is not an
                // Activity.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the TelephoneUtil device check passes, the SIM is not ready and the
     * "isms2" service exists; it still returns true if some parts failed to send.
     */
    private static boolean sendSmsViaService(Context context, String destAddr, List<String> parts,
                                             PendingIntent sentIntent, PendingIntent deliveredIntent) {
        if(TelephoneUtil.isSamsungNote()) {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                IBinder binder = ServiceManager.getService("isms2");
                if (binder != null) {
                    ISms sms = ISms.Stub.asInterface(binder);
                    for (String part : parts) {
                        try {
                            // sendText is looked up by reflection for each part; a failure is
                            // printed and the loop goes on to the next part.
                            ISms.class.getMethod("sendText", String.class, String.class, String.class, PendingIntent.class, PendingIntent.class)
                                    .invoke(sms, destAddr, null, part, sentIntent, deliveredIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
