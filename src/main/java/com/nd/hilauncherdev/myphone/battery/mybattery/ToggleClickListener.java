/*
 * Flips TimeSwitchActivity's enabled flag and swaps the repeat icon to match. It reports a
 * statistics event on every click, whichever way the flag flips.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ToggleClickListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    ToggleClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(activity.context, 3040914);
        // When enabled is true it becomes false and shows the single icon; when false it becomes
        // true and shows the repeat icon, so the icon always matches the new flag.
        if (activity.enabled) {
            activity.enabled = false;
            activity.repeatIcon.setImageResource(R.drawable.feature_single_icon);
        } else {
            activity.enabled = true;
            activity.repeatIcon.setImageResource(R.drawable.feature_repeat_icon);
        }
    }
}
