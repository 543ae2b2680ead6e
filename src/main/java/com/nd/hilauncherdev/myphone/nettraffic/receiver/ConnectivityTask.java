/*
 * Background task for a connectivity change. When the reported network is disconnected, it records
 * today's traffic through TrafficDataManager, with type 0 for mobile and 1 for Wi-Fi. Connected
 * networks, other types and null info record nothing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;

class ConnectivityTask implements Runnable {
    final NetTrafficConnectivityChangeBroadcast broadcast;
    private final NetworkInfo networkInfo;
    private final Context context;

    ConnectivityTask(NetTrafficConnectivityChangeBroadcast broadcast, NetworkInfo networkInfo, Context context) {
        this.broadcast = broadcast;
        this.networkInfo = networkInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // 判断是否是断开网络
        if (networkInfo != null && !networkInfo.isConnected()) {
            // The two type checks are independent, but a single network has one type, so at most
            // one records.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TrafficDataManager.getInstance(context).recordTraffic(0, DateUtils2.currentDate());
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                TrafficDataManager.getInstance(context).recordTraffic(1, DateUtils2.currentDate());
            }

        }
    }
}
