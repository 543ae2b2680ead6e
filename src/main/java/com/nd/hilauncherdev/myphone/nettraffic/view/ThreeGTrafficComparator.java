/*
 * Orders traffic records by mobile traffic: largest first while the view's showMobile is true,
 * smallest first otherwise, and equal traffic compares as 0. For 10 versus 20 with showMobile true
 * it returns 1, which places 20 ahead.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.Comparator;

/**
 * 3G流量比较器类
 */
class ThreeGTrafficComparator implements Comparator {

    final NetTrafficRankingGprsWifiView view;

    ThreeGTrafficComparator(NetTrafficRankingGprsWifiView view) {
        this.view = view;
    }

    public int compareRecords(TrafficRecord record1, TrafficRecord record2) {
        if (record1.mobileTraffic < record2.mobileTraffic) {
            return view.showMobile ? 1 : -1;
        }
        if (record1.mobileTraffic > record2.mobileTraffic) {
            return view.showMobile ? -1 : 1;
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
