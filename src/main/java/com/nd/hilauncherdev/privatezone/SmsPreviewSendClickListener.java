/*
 * Reports statistics event 7010051 and then deletes the message currently shown in the preview,
 * through the activity's deleteCurrentMessage.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class SmsPreviewSendClickListener implements View.OnClickListener {
    final SmsPreviewActivity activity;
    SmsPreviewSendClickListener (SmsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(activity.context, 7010051);
        activity.deleteCurrentMessage ();
    }
}
