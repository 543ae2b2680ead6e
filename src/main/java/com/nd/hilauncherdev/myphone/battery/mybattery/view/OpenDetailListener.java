/*
 * Handles a tap on the battery bar of MyBatteryManageLayout. It reports a statistics event and
 * then starts MyBatterydetailActivity through the layout's context, with no extras.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatterydetailActivity;

/**
 * 打开详细电量使用情况
 *
 */
class OpenDetailListener implements View.OnClickListener {
    final MyBatteryManageLayout layout;

    OpenDetailListener(MyBatteryManageLayout manageLayout) {
       this.layout = manageLayout;
    }

    public void onClick(View view) {
        StatisticsReporter.report(layout.context, 3040933);
        Intent intent = new Intent();
        intent.setClass(layout.context, MyBatterydetailActivity.class);
        layout.context.startActivity(intent);
    }
    
    
   
}
