/*
 * On a restore click, reports statistics event 7010040, then runs RestoreValidateCallback through
 * AsyncTaskRunner. That callback decides whether a password check must come before restoring.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class RestoreClickListener implements View.OnClickListener {
    final RestoreActivity activity;

    RestoreClickListener(RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.report(this.activity.context, 7010040);
        AsyncTaskRunner.execute(this.activity.context, new RestoreValidateCallback(this));
    }
}
