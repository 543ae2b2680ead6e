/*
 * Daily check run in the background for the save alarm. While the traffic service runs, it records
 * today's traffic for the current network state. During the hour starting at 10 o'clock it also
 * decides whether to send an SMS traffic query. The decision compares the days since
 * "lastAjustDate", stored as yyyyMMdd, with the cycle chosen from a four-entry string array.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.Context;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficSmsAdjuster;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;

class CycleCheckTask implements Runnable {
    final NetTrafficConnectivityChangeBroadcast broadcast;
    private final boolean isRunService;
    private final Context context;

    CycleCheckTask(NetTrafficConnectivityChangeBroadcast broadcast, boolean isRunService, Context context) {
        this.broadcast = broadcast;
        this.isRunService = isRunService;
        this.context = context;
    }

    @Override
    public void run() {
        if (isRunService) {
            int currTime = DateUtils2.currentHour();
            TrafficDataManager.getInstance(context).recordTraffic(MobileDataUtil.getNetworkState(context), DateUtils2.currentDate());
            // HOUR_OF_DAY equals 10 for any run between 10:00 and 10:59, so the query step only
            // happens if the alarm fires in that hour.
            if (currTime == 10) {
                try {
                    String[] allDateCycle = this.context.getResources().getStringArray(R.array.netflow_auto_check_cycle);
                    // Requires exactly four entries; indexes 0, 1 and 2 pair with gaps of 1, 3 and
                    // 7 days below.
                    if (allDateCycle == null || allDateCycle.length != 4) {
                        return;
                    }
                    boolean auto = false;
                    String curCycleDate = TrafficPrefs.getInstance(context).getString("cycle_date", context
                            .getString(R.string.newflow_check_close));

                    // Stops when the saved cycle is the check-closed label.
                    if (curCycleDate == null || context.getString(R.string.newflow_check_close).equals(curCycleDate)) {
                        return;
                    }

                    String lastAjustDate = TrafficPrefs.getInstance(context).getString("lastAjustDate", "");
                    // With no earlier adjustment on record, the query is sent right away.
                    if (!"".equals(lastAjustDate)) {
                        // Only an exact match counts. With the 3-day entry, a gap of 3 sends, but
                        // a gap of 4 does not.
                        long lastAdjustDatebetweenDays = DateUtils2.daysBetween(lastAjustDate,
                                DateUtils2.currentDate());
                        if (curCycleDate.equals(allDateCycle[0])
                                && lastAdjustDatebetweenDays == 1) {
                            auto = true;
                        }

                        if (curCycleDate.equals(allDateCycle[1])
                                && lastAdjustDatebetweenDays == 3) {
                            auto = true;
                        }

                        if (curCycleDate.equals(allDateCycle[2])
                                && lastAdjustDatebetweenDays == 7) {
                            auto = true;
                        }
                    } else {
                        auto = true;
                    }

                    if (auto) {
                        TrafficSmsAdjuster adjuster = new TrafficSmsAdjuster(context);
                        adjuster.sendQuery();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
