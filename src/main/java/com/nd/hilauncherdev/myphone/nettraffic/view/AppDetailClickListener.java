/*
 * Opens the per-app traffic detail screen when a ranked app's cell is tapped. The intent carries
 * the record's uid, package name and app name as string extras, plus a fixed netType of 0, and
 * uses the adapter's monitor view context.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficRankingGprsWifiDetailActivity;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class AppDetailClickListener implements View.OnClickListener {
    /**
     * Creates a new AppDetailClickListener instance.
     * @param info TrafficRecord 对象
     */
    AppDetailClickListener (AppTrafficAdapter adapter,TrafficRecord info) {
    	this.adapter  = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.monitorView.context, NetTrafficRankingGprsWifiDetailActivity.class);
        // Concatenating with an empty string turns each value into text, so a null name becomes
        // the text null rather than a missing extra.
        intent.putExtra("uid",this.info.uid+"");
        intent.putExtra("pkgName",this.info.packageName+"");
        intent.putExtra("appName",this.info.appName+"");
        intent.putExtra("netType",0);
        adapter.monitorView.context.startActivity(intent);
    }

    private final TrafficRecord info;
    final AppTrafficAdapter adapter;
}
