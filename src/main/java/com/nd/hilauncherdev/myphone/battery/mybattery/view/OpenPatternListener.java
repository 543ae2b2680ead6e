/*
 * Handles a tap on the pattern title of MyBatteryManageLayout. It reports a statistics event, then
 * opens BatteryPatternActivity with a "status" extra set to "interface".
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.BatteryPatternActivity;

class OpenPatternListener implements View.OnClickListener {
    final MyBatteryManageLayout layout;

    OpenPatternListener(MyBatteryManageLayout manageLayout) {
       this.layout = manageLayout;
    }
    
    public void onClick(View view) {
        StatisticsReporter.report(layout.context, 3040921);
        Intent intent = new Intent();
        // The target activity receives the string "interface" under the "status" key.
        intent.putExtra("status", "interface");
        intent.setClass(layout.context, BatteryPatternActivity.class);
        layout.context.startActivity(intent);
    }
}
