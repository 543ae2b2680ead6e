/*
 * Reports statistics event 7010051 and then finishes the preview activity. The preview's delete
 * listener reports the same event number.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class SmsPreviewCloseClickListener implements View.OnClickListener {
    final SmsPreviewActivity activity;
    SmsPreviewCloseClickListener (SmsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(activity.context, 7010051);
        activity.finish();
    }
}
