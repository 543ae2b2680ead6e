/*
 * On click, re-sorts the ranking by mobile traffic and rebuilds appList in place, so the existing
 * adapter only needs a refresh. Nothing happens before the first load sets rankingList.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.Collections;

class ThreeGSortClickListener implements View.OnClickListener { 

    final NetTrafficRankingGprsWifiView view;

    ThreeGSortClickListener(NetTrafficRankingGprsWifiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.rankingList != null) {
            // The comparator reads showMobile now and the flag flips after the sort, so clicks
            // alternate. With showMobile false the list goes smallest first, and the next click
            // goes largest first.
            Collections.sort(view.rankingList, new ThreeGTrafficComparator(view));
            view.appList.clear();

            for (int i = 0; i < view.rankingList.size(); i++) { 
                RankingItem item = new RankingItem();
                item.uid = ((TrafficRecord) view.rankingList.get(i)).uid;
                item.info = (TrafficRecord) view.rankingList.get(i);
                view.appList.add(item);
            } 
            if (view.dataSource != null) {
                view.dataSource.notifyDataSetChanged(); // ui数据更新
            } 
            view.showMobile = !view.showMobile; 
        } 
    } 
}
