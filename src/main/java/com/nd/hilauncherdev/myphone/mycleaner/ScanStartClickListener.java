/*
 * Starts a clean scan. It reports an analytics event and resets the cancel flag, the counters and
 * both log views. It then switches the screen into its scanning state and calls
 * cleanTask.startScan.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ScanStartClickListener implements View.OnClickListener {
    final MyCleanerActivity activity;

    ScanStartClickListener(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(activity.context, 1100001);
        activity.cancelled.set(false);
        activity.progressCount = 0;
        activity.totalSize = 0;
        activity.cleanedSize = 0;
        // Setting stopping to true is what lets CleanClickListener2 cancel this scan.
        activity.stopping.set(true);
        activity.animView.setViewState(2);
        activity.autoLogView.resetWithTitle(activity.getString(R.string.mycleaner_auto_clean_tab_text));
        activity.autoLogView.setVisibility(View.GONE);
        activity.manualLogView.resetWithTitle(activity.getString(R.string.mycleaner_manual_clean_tab_text));
        activity.manualLogView.setVisibility(View.GONE);
        // The progress maximum is computed before the first advance, so the first step is measured
        // against the new total.
        activity.computeProgressMax();
        activity.advanceProgress();
        activity.titleText.setText(R.string.mycleaner_clean_scaning_text);
        activity.descText.setText(R.string.mycleaner_clean_scaning_memory);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.downScanView.setVisibility(View.GONE);
        activity.autoLogContainer.setVisibility(View.VISIBLE);
        // The scan starts last, after the counters and views are reset, so its updates land on a
        // fresh state.
        activity.cleanTask.startScan();
    }
}
