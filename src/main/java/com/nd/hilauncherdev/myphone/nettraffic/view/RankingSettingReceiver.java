/*
 * On a broadcast whose action equals NetFlowSettingActivity.clearAllFlowAction, reloads otherView
 * with the stored queryParams. The reload is skipped while otherView is null, and other actions
 * are ignored.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;

class RankingSettingReceiver extends BroadcastReceiver { // 设置监听

    final NetTrafficRankingTabContralView view;

    RankingSettingReceiver(NetTrafficRankingTabContralView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NetFlowSettingActivity.clearAllFlowAction)) {
            if (view.otherView != null) {
                view.otherView.loadData(view.queryParams);
            }
        }
    }
}
