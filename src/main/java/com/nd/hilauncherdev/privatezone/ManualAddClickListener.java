/*
 * Click handler that records a statistics event and opens ManualAddContactActivity for a result.
 * Its request code differs from the one the contact-source menu uses for the same screen.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ManualAddClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    ManualAddClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(this.activity.context, 7010010);
        Intent intent = new Intent(this.activity, ManualAddContactActivity.class);
        this.activity.startActivityForResult(intent, 1001010115);
    }
}
