/*
 * Sends traffic broadcasts: a finish broadcast followed by a user message, and an update broadcast
 * carrying date, progress and today's mobile and Wi-Fi amounts. Static fields remember the last
 * update sent so repeats can be skipped, and this state is shared by every caller in the process.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;

public class NetTrafficBroadcaster {

    /**
     * When false, only calls with isAllRight set produce an update broadcast.
     */
    public static boolean autoUpdate = true;

    public static String lastNetDate = "";
    public static int lastProgress = 0;
    public static float lastGprsToday = 0;
    public static float lastWifiToday = 0;

    /**
     * Broadcasts the finish action first. A non-empty message is then wrapped in the adjust-hit
     * string resource, while a null or empty one reaches showMessage unchanged.
     */
    public static void finishWithMessage(Context context,
                                         String notifyMsg) {
        Intent intent = new Intent("com.nettra.auto.FINISH");
        context.sendBroadcast(intent);

        // 显示通知
        String message = notifyMsg;
        if (message != null && !("".equals(message))) {
            message = context.getString(R.string.net_traffic_notify_ajuest_hit,
                    message);
        }
        FlowServiceHelper.showMessage(context, message);
    }

    public static void sendUpdateBroadcast(Context context,
                                           String netDate, int progress, float gprsToday, float wifiToday, boolean isAllRight) {
        // isAllRight forces the send; otherwise autoUpdate must be on and the values must differ
        // from the last send. For example, the same date, progress and amounts sent twice in a row
        // broadcast once.
        if (isAllRight || (autoUpdate && isChanged(netDate, progress, gprsToday, wifiToday))) {

            Intent intent = new Intent("nd.pandahome.request.nettraffic.update");
            intent.putExtra("netDate", netDate);
            intent.putExtra("progress", progress);
            intent.putExtra("gprsToday", gprsToday);
            intent.putExtra("wifiToday", wifiToday);
            // Lets the broadcast reach receivers in packages that are in the stopped state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);

            rememberValues(netDate, progress, gprsToday, wifiToday);
        }
    }

    /**
     * A null date counts as unchanged, so it goes out only with isAllRight. The floats are
     * compared exactly.
     */
    private static boolean isChanged(String netDate, int progress, float gprsToday,
                                     float wifiToday) {
        return netDate != null
                && !(netDate.equals(lastNetDate)
                && lastProgress == progress
                && lastGprsToday == gprsToday && lastWifiToday == wifiToday);
    }

    private static void rememberValues(String netDate, int progress, float gprsToday,
                                       float wifiToday) {
        lastNetDate = netDate;
        lastProgress = progress;
        lastGprsToday = gprsToday;
        lastWifiToday = wifiToday;
    }
}
