/*
 * Click listener for the 4x2 widget that opens MyBatteryActivity from that widget's context. A
 * click on its saving button also puts 0 in the selectedInitTabNum extra; other views open the
 * activity without it.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;

/**
 * Open the battery activity listener
 */
class BatteryLaunchClickListener4x2 implements View.OnClickListener {

    final PowerWidgetView4x2 view;

    BatteryLaunchClickListener4x2(PowerWidgetView4x2 view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.context, MyBatteryActivity.class);
        if (v == view.savingButton) {
            intent.putExtra("selectedInitTabNum", 0);
        }
        // Needed to start an activity from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.context.startActivity(intent);
    }
}
