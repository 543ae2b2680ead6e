/*
 * On click, re-sorts the ranking by wifi traffic, rebuilds appList in place, and refreshes the
 * adapter if one is bound. Nothing happens before rankingList is loaded.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.Collections;

class WifiSortClickListener implements View.OnClickListener { 
	
	final NetTrafficRankingGprsWifiView view;
	
	WifiSortClickListener(NetTrafficRankingGprsWifiView view) {
		this.view = view;
	}

    @Override
    public void onClick(View v) {
        if (view.rankingList != null) {
            Collections.sort(view.rankingList, new WifiTrafficComparator(view));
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
            // The comparator reads showWifi at sort time, so flipping the flag after the sort
            // makes the next click reverse the order.
            view.showWifi = !view.showWifi; 
        } 
    } 
}
