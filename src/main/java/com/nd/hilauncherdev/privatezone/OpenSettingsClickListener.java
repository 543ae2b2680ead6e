/*
 * Opens SettingsActivity in a new task. When the activity has a pwdIcon, the click also reports a
 * statistics event and hides that icon.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class OpenSettingsClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    OpenSettingsClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);

        // Hiding sets the visibility to GONE but keeps the reference, so later clicks still report
        // the event.
        if (this.activity.pwdIcon != null) {
            StatisticsReporter.reportEvent(this.activity.context, 7010015);
            this.activity.pwdIcon.setVisibility(View.GONE);
        }
    }
}
