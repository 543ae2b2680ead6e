/*
 * Relays traffic state to widgets in response to three broadcast actions. The first two actions
 * push the current date, the service's used percentage and today's mobile and wifi usage through
 * NetTrafficBroadcaster, then turn its autoUpdate flag on. The third action turns that flag off.
 * Any other action changes nothing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.NetTrafficBroadcaster;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

class NetTrafficActionReceiver extends BroadcastReceiver {
    final NetTrafficBytesFloatService service;

    NetTrafficActionReceiver(NetTrafficBytesFloatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean shouldReset = false;

        // Action names are matched ignoring case, so differently cased senders still match.
        if ("com.nd.hilauncherdev.myphone.view.towindow"
                .equalsIgnoreCase(action)
                || "nd.panda.custom.widget.interactive".equalsIgnoreCase(action)) {
            shouldReset = true;
        }

        if (shouldReset) {
            NetTrafficBroadcaster.sendUpdateBroadcast(service.getBaseContext(),
                    DateUtils2.currentDate(), service.getPercentUsed(),
                    FlowConfig.mobileFlow.todayUsed,
                    FlowConfig.wifiFlow.todayUsed, true);

            // The flag is raised only after the immediate update has been sent.
            NetTrafficBroadcaster.autoUpdate = true;
        }

        if ("nd.panda.custom.widget.noninteractive".equalsIgnoreCase(action)) {
            NetTrafficBroadcaster.autoUpdate = false;
        }
    }
}
