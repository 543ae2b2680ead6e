/*
 * Bottom-button handler that logs an event labelled Bottom and opens FireWallMainActivity for a
 * result under request code 1001, so the activity's result handling can identify this launch.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity;

class OpenFirewallClickListener implements View.OnClickListener {

    final SafeCenterActivity activity;

    OpenFirewallClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        StatisticsReporter.submitEventWithLabel(activity.activityContext, 3040501, "Bottom");
        Intent intent = new Intent();
        intent.setClass(activity, FireWallMainActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
