/*
 * Broadcast receiver that reacts to a removed package by dropping the matching loaded widgets from
 * the activity's list. For each match it reports a statistics event with the widget's summary,
 * refreshes the adapter and deletes the package's apk through the activity. It replaces the grid
 * with the footer once the list is empty, and marks a widget deletion in the shared widget
 * preferences.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

class InstalledWidgetPackageRemovedReceiver extends BroadcastReceiver {
    final InstalledWidgetActivity activity;

    InstalledWidgetPackageRemovedReceiver(InstalledWidgetActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // The package name comes from the scheme-specific part of the intent's data URI, so the
        // broadcast must carry data or getData returns null here.
        String dataStr = intent.getData().getSchemeSpecificPart();
        if (dataStr == null || activity.widgets == null || activity.widgets.size() <= 0) {
            return;
        }
        // The loop keeps going after a match, so the statistics event, adapter refresh, apk
        // deletion and preference mark happen once per removed entry.
        for (int i = 0; i < activity.widgets.size(); i++) {
            if (((WidgetItem) activity.widgets.get(i)).getPackageName().equals(dataStr)) {
                String packname = ((WidgetItem) activity.widgets.get(i)).getSummary();
                StatisticsReporter.reportEvent(activity, 5000206,packname);
            	activity.widgets.remove(i);
                activity.adapter.notifyDataSetChanged();
                InstalledWidgetActivity.deleteApk(dataStr);
                // Only when the removal empties the list does the footer take the grid's place.
                if (activity.widgets.size() == 0) {
                   
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.gridView.setVisibility(View.GONE);
                   
                }
				/**
				 * 卸载小部件
				 */
				WidgetPrefs.getInstance().markWidgetDeleted();
            }
        }
    }

}
