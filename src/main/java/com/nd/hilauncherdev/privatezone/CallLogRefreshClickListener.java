/*
 * Delete button handler for multi-select: it reports statistics event 7010033 and passes the
 * adapter's current selection to confirmRemove.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class CallLogRefreshClickListener
        implements View.OnClickListener {

    final CallLogsActivity activity;

    CallLogRefreshClickListener(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter
                .report(activity.context, 7010033);
        // The selection is read at click time.
        activity.confirmRemove(activity.adapter.getSelectedItems());
    }
}
