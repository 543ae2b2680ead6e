/*
 * Cancels a running clean. Only while stopping is set does it report an analytics event, set the
 * shared cancelled flag and send message 14 to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class CleanClickListener2 implements View.OnClickListener {
    final MyCleanerActivity activity;

    CleanClickListener2(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.stopping.get()) {
            StatisticsReporter.reportEvent(activity.context, 1100008);
            activity.cancelled.set(true);
            activity.handler.sendEmptyMessage(14);
        }
    }
}
