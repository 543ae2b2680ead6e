/*
 * Reads each installed app's received and sent byte counts by uid through TrafficStatsCompat and
 * builds a map from package name to TrafficInfo. The counts are turned into megabytes and summed
 * over all apps. A second pass then sets each entry's share of that sum, so ratios exist only
 * after every app has been read.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the traffic each installed app has sent and received since boot, in megabytes.
 */
public class TrafficManager {
    private static TrafficManager instance;

    private Context context;

    private TrafficManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized TrafficManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficManager(context);
        }
        return instance;
    }

    /**
     * Package name to TrafficInfo, for the apps that used any traffic; each ratio is the app's
     * share of the total of all of them.
     */
    public Map getTrafficMap() {
        Map map = new HashMap();
        float sum = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            long rx = TrafficStatsCompat.getUidRxBytes(app.uid);
            long tx = TrafficStatsCompat.getUidTxBytes(app.uid);
            // The app is skipped only when both counts are at or below zero; a single negative
            // count is clamped to 0 below.
            if (rx <= 0 && tx <= 0) {
                continue;
            }
            TrafficInfo info = new TrafficInfo();
            info.pkg = app.packageName;
            info.uid = app.uid;
            // 1048576 is 1024 * 1024; e.g. 3145728 bytes become 3.0.
            info.rx = Math.max(rx, 0) / 1048576f;
            info.tx = Math.max(tx, 0) / 1048576f;
            info.total = info.rx + info.tx;
            sum += info.total;
            map.put(app.packageName, info);
        }
        // sum is above 0 exactly when the map has an entry, so no division by zero can happen.
        if (sum > 0) {
            for (Object o : map.values()) {
                TrafficInfo info = (TrafficInfo) o;
                // E.g. totals of 1.0 and 3.0 give ratios 0.25 and 0.75.
                info.ratio = info.total / sum;
            }
        }
        return map;
    }
}
