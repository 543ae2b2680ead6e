/*
 * Background load of the traffic ranking between the view's beginDate and endDate. It records
 * current traffic, builds rankingList from the returned map, and sorts it by mobile or wifi
 * traffic. Each record is wrapped as a RankingItem, then the task posts to the handler, which
 * refills appList and runs RankingUpdateTask.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 流量排行数据加载线程
 */
class RankingLoadTask implements Runnable { // 数据加载

    final NetTrafficRankingGprsWifiView view;

    RankingLoadTask(NetTrafficRankingGprsWifiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both flags start true so that the chosen comparator sorts largest first.
        view.showWifi=true;
        view.showMobile=true;
        TrafficDataManager.getInstance(view.context).recordTraffic(MobileDataUtil.getNetworkState(view.context), DateUtils2.currentDate());
        HashMap ranking = TrafficDataManager.getInstance(view.context).getAppTraffic(view.beginDate, view.endDate);
        TrafficRecord info;
        // appList is the list the current adapter holds, so it is refilled in place on the UI
        // thread from these items.
        final ArrayList<RankingItem> items = new ArrayList<RankingItem>();
        view.rankingList = new ArrayList();
        // The map's iteration order is arbitrary; only the sort below gives the list its order.
        for (Object key : ranking.keySet()) {
            info = (TrafficRecord) ranking.get(key);
            view.rankingList.add(info);
        }
        // When getNetworkState returns 0, the list is sorted by mobile traffic and showMobile
        // becomes false, so the next mobile sort click sorts smallest first. Otherwise the list is
        // sorted by wifi traffic and showWifi becomes false in the same way.
        if (MobileDataUtil.getNetworkState(view.context) == 0){
            Collections.sort(view.rankingList, new ThreeGTrafficComparator(view));
            view.showMobile = false;
        }else{
            Collections.sort(view.rankingList, new WifiTrafficComparator(view));
            view.showWifi = false;
        }
        for (int i = 0; i < view.rankingList.size(); i++) {
            RankingItem item = new RankingItem();
            item.uid = ((TrafficRecord) view.rankingList.get(i)).uid;
            item.info = (TrafficRecord) view.rankingList.get(i);
            items.add(item);
        }
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.appList.clear();
                view.appList.addAll(items);
                new RankingUpdateTask(RankingLoadTask.this).run();
            }
        });
    }
}
