/*
 * Opens the ranking detail activity for the record bound at construction, passing the uid, package
 * name and app name as string extras.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficRankingGprsWifiDetailActivity;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class RankingItemClickListener implements View.OnClickListener { // 排行条目点击事件

    final RankingAdapter adapter;

    private final TrafficRecord info;

    RankingItemClickListener(RankingAdapter adapter, TrafficRecord info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.adapter.view.context, NetTrafficRankingGprsWifiDetailActivity.class);
        // Appending "" turns each value into a string, so a null name arrives as the text "null".
        it.putExtra("uid", info.uid + "");
        it.putExtra("pkgName", info.packageName + "");
        it.putExtra("appName", info.appName + "");
        this.adapter.view.context.startActivity(it);
    }
}
