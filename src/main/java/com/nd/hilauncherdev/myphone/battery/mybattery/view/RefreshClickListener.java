/*
 * Handles a tap on the detail text. Unless a cleanup is already running, it reports a statistic,
 * redraws the bar at the current level, sets refreshing and hands a QueryTask to
 * ThreadUtils.execute.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class RefreshClickListener implements View.OnClickListener {
    final MyBatteryManageLayout layout;

    RefreshClickListener(MyBatteryManageLayout manageLayout) {
       this.layout = manageLayout;
    }

    public void onClick(View view) {
        if (layout.refreshing) {
            return;
        }
        StatisticsReporter.report(layout.context, 3040920);
        layout.batteryBar.setLevel(layout.currentLevel);
        // This is set before the task starts, so repeated taps return early until QueryTask clears
        // it.
        layout.refreshing = true;

        ThreadUtils.execute(new QueryTask(this));
    }
}
