/*
 * Stores both checkbox states under the keys that FlowMonitoringActivity reads at startup, marks
 * monitoring as started, then opens NetTrafficMain and closes the entrance screen.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficMain;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class SaveAndOpenListener implements android.view.View.OnClickListener {
    final FlowMonitoringActivity activity;

    SaveAndOpenListener(FlowMonitoringActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrafficPrefs.getInstance(activity.context).putBoolean("notify_ico_win", activity.memoryCheck.isChecked());
        TrafficPrefs.getInstance(activity.context).putBoolean("start_flow_win", activity.dataCheck.isChecked());
        // Setting start_net_lis makes later launches of FlowMonitoringActivity bypass this screen
        // and forward directly to NetTrafficMain.
        TrafficPrefs.getInstance(activity.context).putBoolean("start_net_lis", true);
        Intent intent = new Intent();
        intent.setClass(activity.context, NetTrafficMain.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
