/*
 * Receiver for two broadcasts. The daily save alarm hands a CycleCheckTask to BackgroundExecutor.
 * A connectivity change resets the Wi-Fi baseline when Wi-Fi is not connected, and if the traffic
 * service is active it queues a ConnectivityTask and refreshes the service. The service counts as
 * active only when the "start_net_lis" preference is on and NetTrafficBytesFloatService is
 * running.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService;

public class NetTrafficConnectivityChangeBroadcast extends BroadcastReceiver {

    public static void noopEvent(String actionC3, String label){

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();// 获取Intent中的具体信息
        boolean isRunService = TrafficPrefs.getInstance(context).getBoolean("start_net_lis", false)
                && FlowServiceHelper.isServiceRunning(context, context.getPackageName(), NetTrafficBytesFloatService.class.getName());
        // 判断是否是流量统计的每天自动定时更新广播
        if (TextUtils.equals(action, "com.nd.hilauncherdev.myphone.nettraffic.alarm_nettraffic_save")) {
            BackgroundExecutor.execute(new CycleCheckTask(this, isRunService, context));
        }
        // 网络连接变化广播
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!MobileDataUtil.isWifiConnected(context)) {
                // Runs whatever the service state: sets the flag and puts the Wi-Fi baseline back
                // to -1 whenever Wi-Fi is not connected.
                TrafficPrefs.getInstance(context).putBoolean("isBootCompletedWifiBytes", true);
                FlowConfig.wifiBaseline = -1;
            }

            if (isRunService) {
                // Reads the NetworkInfo the connectivity broadcast carries under "networkInfo";
                // ConnectivityTask copes with a null value.
                NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get("networkInfo");// 获取网络连接信息（接口）
                BackgroundExecutor.execute(new ConnectivityTask(this, networkInfo, context));
                // Called on the receiver thread right after queuing the task, so it does not wait
                // for the traffic record.
                FlowServiceHelper.refreshService(context);
            }
        }
    }

}
