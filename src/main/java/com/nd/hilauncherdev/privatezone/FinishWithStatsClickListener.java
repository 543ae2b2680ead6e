/*
 * Click handler that reports a statistics event and then finishes the PrivacyActivity, so the
 * event is recorded each time the screen is closed through this view.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class FinishWithStatsClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    FinishWithStatsClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(this.activity.context, 7010012);
        this.activity.finish();
    }
}
