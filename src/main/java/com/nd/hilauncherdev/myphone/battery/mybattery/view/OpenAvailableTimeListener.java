/*
 * Handles a tap on the available time area of MyBatteryManageLayout. It reports a statistics
 * event, then opens MyBatteryAvailableTimeActivity with the layout's current battery level in the
 * extras.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryAvailableTimeActivity;

// 启动可用时间管理界面
class OpenAvailableTimeListener implements View.OnClickListener {
    final MyBatteryManageLayout layout;

    OpenAvailableTimeListener(MyBatteryManageLayout manageLayout) {
       this.layout = manageLayout;
    }

    public void onClick(View view) {
        StatisticsReporter.report(layout.context, 3040934);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The level is passed under the key "intLevel", so the opened activity must read that key;
        // the value is whatever onBatteryChanged last stored.
        bundle.putInt("intLevel", this.layout.currentLevel);
        intent.putExtras(bundle);
        intent.setClass(layout.context, MyBatteryAvailableTimeActivity.class);
        layout.context.startActivity(intent);
    }
}
