/*
 * Background load step for the firewall view. It stores whether root access is available, records
 * traffic for the current network state and date, and loads the app list. Only then does it post
 * FirewallUpdateTask, which reads hasRoot and appList.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;

/**
 * 数据加载线程
 */
class FirewallLoadTask implements Runnable {

    final NetTrafficFirewallView view;

    FirewallLoadTask(NetTrafficFirewallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hasRoot = ActivityUtils.hasRootAccess(view.context);
        TrafficDataManager.getInstance(view.context).recordTraffic(MobileDataUtil.getNetworkState(view.context), DateUtils2.currentDate()); // 更新当前网络
        view.loadApps();
        view.handler.post(new FirewallUpdateTask(this)); // ui更新
    }
}
