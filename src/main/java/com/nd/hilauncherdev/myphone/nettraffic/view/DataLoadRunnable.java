/*
 * Queries the detail view's traffic for its network type and package. It fetches a summary for
 * today and the current month, and a map spanning the month's first day to its end in yyyyMMdd
 * form. It then hands both results to a UiUpdateRunnable.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import java.util.HashMap;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.db.DayTrafficSummary;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;

class DataLoadRunnable implements Runnable {
    /**
     * Creates a new DataLoadRunnable instance.
     * @param view DetailView
     */
    DataLoadRunnable (NetTrafficRankingGprsWifiDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        //流量汇总信息

        DayTrafficSummary summary = TrafficDataManager.getInstance(view.context).queryDaySummary(view.type,   DateUtils2.currentDate(),DateUtils2.currentMonth(),view.pkgName);
        //历史流量
    

        HashMap chartData = TrafficDataManager.getInstance(view.context).queryTrafficMap(view.type, view.pkgName, DateUtils2.formatFirstDayOfMonth("yyyyMMdd"), DateUtils2.formatMonthEnd("yyyyMMdd"));
        // Posting through the view's handler makes the view updates run on the handler's thread
        // rather than the one running this task.
        view.handler.post(new UiUpdateRunnable(DataLoadRunnable.this,summary,chartData));
    }

    final NetTrafficRankingGprsWifiDetailView view;
}
