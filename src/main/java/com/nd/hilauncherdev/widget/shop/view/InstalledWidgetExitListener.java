/*
 * Click listener that reports a statistics event with a fixed id against the installed-widget
 * activity, then finishes that activity.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class InstalledWidgetExitListener implements View.OnClickListener {
    final InstalledWidgetActivity activity;

    InstalledWidgetExitListener(InstalledWidgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
		// The event is reported first, while the activity is still running, and the activity is
		// its context.
		StatisticsReporter.reportEvent(activity, 5000208);
        activity.finish();   
    }
}
