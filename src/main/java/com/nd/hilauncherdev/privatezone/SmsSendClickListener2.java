/*
 * Sends the typed reply from the SMS preview. It saves the message to the private store in the
 * background, then broadcasts ACTION_SMS_NEW with the identity id so the conversation and thread
 * screens reload. It then clears the input and sends the text through SmsManager in as many parts
 * as needed. The recipient comes from the holder tagged on the flipper's current page.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

import java.util.List;

class SmsSendClickListener2 implements View.OnClickListener {
    final SmsPreviewActivity activity;
    SmsSendClickListener2 (SmsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(activity.context, 7010050);
        SmsPreviewHolder holder = (SmsPreviewHolder) activity.flipper.getCurrentView().getTag();
        CharSequence text = activity.messageView.getText();
        // Empty input shows a toast and returns before anything is saved, broadcast or sent.
        if (StringUtils.isEmpty(text)) {
            StorageUtil.showToast(activity.context, activity.getString(R.string.sms_content_is_null));
            return;
        }
        // The save is queued asynchronously, so the broadcast and the send below do not wait for
        // the database write.
        AsyncTaskRunner.execute(activity.context, new SmsSaveCallback(this, holder, text));
        Intent intent = new Intent("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW");
        intent.putExtra("identityId", activity.getStoredId());
        activity.context.sendBroadcast(intent);

        activity.messageView.setText("");
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text longer than one SMS into parts. Each part is sent separately
        // with the same sent and delivered intents.
        List<String> divMessages = smsManager.divideMessage(text.toString());
        PendingIntent sentPI = activity.createSentIntent();
        PendingIntent deliveredPI = activity.createDeliveredIntent();
        for (String message : divMessages) {
            smsManager.sendTextMessage(holder.thread.address, null,
                    message, sentPI, deliveredPI);
        }
    }
}
