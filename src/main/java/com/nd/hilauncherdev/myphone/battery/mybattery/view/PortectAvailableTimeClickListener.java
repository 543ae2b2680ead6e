/*
 * Click listener that logs a statistics event and then opens MyBatteryAvailableTimeActivity,
 * passing along the protect layout's current level.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryAvailableTimeActivity;

class PortectAvailableTimeClickListener implements android.view.View.OnClickListener {
    final MyBatteryPortectLayout portectLayout;

    PortectAvailableTimeClickListener(MyBatteryPortectLayout portectLayout) {
        this.portectLayout = portectLayout;

    }

    @Override
    public void onClick(View v) {
        // The event is reported before the launch, so the click is counted even if startActivity
        // throws.
        StatisticsReporter.report(portectLayout.context,
                3040934);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The level travels under the key "intLevel", and the receiving side has to read that
        // exact key to get it.
        bundle.putInt("intLevel", portectLayout.level);
        intent.putExtras(bundle);
        intent.setClass(portectLayout.context,
                MyBatteryAvailableTimeActivity.class);
        portectLayout.context
                .startActivity(intent);
    }
}
