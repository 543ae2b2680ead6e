/*
 * Click listener that records statistics event 3040933 and then opens MyBatterydetailActivity from
 * the protect layout's context.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatterydetailActivity;

class PortectDetailClickListener implements android.view.View.OnClickListener {
    final MyBatteryPortectLayout portectLayout;

    PortectDetailClickListener(MyBatteryPortectLayout portectLayout) {
        this.portectLayout = portectLayout;

    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(portectLayout.context,
                3040933);
        // Unlike the available-time listener, this one attaches no extras, so the target activity
        // gets only an explicit class.
        Intent intent = new Intent();
        intent.setClass(portectLayout.context,
                MyBatterydetailActivity.class);
        portectLayout.context
                .startActivity(intent);

    }
}
