/*
 * Orders traffic records by wifi traffic: largest first while showWifi is true, smallest first
 * otherwise. For 5 versus 3 with showWifi false it returns 1, so 3 comes first; equal values
 * return 0.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.Comparator;

/**
 * wifi流量比较器类
 */
class WifiTrafficComparator implements Comparator {

    final NetTrafficRankingGprsWifiView view;

    WifiTrafficComparator(NetTrafficRankingGprsWifiView view) {
        this.view=view;
    }

    public int compareRecords(TrafficRecord record1, TrafficRecord record2) {
        if (record1.wifiTraffic < record2.wifiTraffic) {
            return view.showWifi ? 1 : -1;
        }
        if (record1.wifiTraffic > record2.wifiTraffic) {
            return view.showWifi ? -1 : 1;
        }
        return 0;
    }

    @Override
    public int compare(Object da, Object db) {
        TrafficRecord statInfo1 = (TrafficRecord) da;
        TrafficRecord statInfo2 = (TrafficRecord) db;
        return compareRecords(statInfo1, statInfo2);
    }
}
