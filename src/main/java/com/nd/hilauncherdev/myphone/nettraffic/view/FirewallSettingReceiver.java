/*
 * Listens for broadcasts and reloads the firewall view when the action equals
 * NetFlowSettingActivity.clearAllFlowAction; any other action is ignored.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;

/**
 * 配置监听
 */
class FirewallSettingReceiver extends BroadcastReceiver {

    final NetTrafficFirewallView view;

    FirewallSettingReceiver(NetTrafficFirewallView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NetFlowSettingActivity.clearAllFlowAction)) {
            view.loadView();
        }
    }
}
