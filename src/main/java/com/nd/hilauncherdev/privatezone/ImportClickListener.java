/*
 * Reports a statistic, then removes every contact the adapter currently has selected, passing the
 * whole selection to ContactActivity.removeContacts in one call.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 删除所选联系人的监听器
 */
final class ImportClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ImportClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        StatisticsReporter.report(activity.context, 7010021);
        activity.removeContacts(activity.contactAdapter.getSelectedItems());
    }
}
