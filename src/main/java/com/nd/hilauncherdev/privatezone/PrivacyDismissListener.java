/*
 * Popup dismiss listener that reports a statistics event and then finishes PrivacyActivity, so
 * closing that popup also closes the activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class PrivacyDismissListener implements PopupWindow.OnDismissListener {
    final PrivacyActivity activity;

    PrivacyDismissListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        StatisticsReporter.report(activity.context, 7010012);
        activity.finish();
    }
}
