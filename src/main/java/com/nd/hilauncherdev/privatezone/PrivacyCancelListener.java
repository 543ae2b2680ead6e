/*
 * Cancel handler for the privacy guide: it hides the keyboard, reports a statistics event and
 * dismisses the guide popup.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class PrivacyCancelListener implements View.OnClickListener {
    final PrivacyActivity activity;

    PrivacyCancelListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.hideSoftInput(v);
        StatisticsReporter.report(activity.context, 7010014);
        // guidePopup is null when no popup has been created yet, so the dismiss is skipped then.
        if (activity.guidePopup != null) {
            activity.guidePopup.dismiss();
        }
    }
}
