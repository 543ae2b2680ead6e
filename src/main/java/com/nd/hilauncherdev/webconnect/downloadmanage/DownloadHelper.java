/*
 * Opens the one-key download screen with its type and new-icon flag, reporting a statistics event
 * for known types. It also broadcasts a download-state notice carrying an item's identification
 * and URL. Both are static helpers with no shared state.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

public class DownloadHelper {

    /**
     * 跳转一键下载
     *
     * @param context         上下文
     * @param oneKeyDownType  一键下载类型
     * @param clazz           转向的类
     * @param drawingNewIcon  下载图标是否展示新图标
     */
    public static void startOneKeyActivity(Context context, int oneKeyDownType, Class<?> clazz, boolean drawingNewIcon) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("one_key_type", oneKeyDownType);
        intent.putExtra("extra_one_key_drawing_new", drawingNewIcon);
        // The activity starts before any statistic is sent, so an unmapped type still opens the
        // screen.
        ActivityUtils.startActivity(context, intent);

        // -1 means no event: type 1 reports 15001, type 2 reports 15002, and any other type
        // reports nothing.
        int statKey = -1;
        if (oneKeyDownType == 1) {
            statKey = 15001;
        } else if (oneKeyDownType == 2) {
            statKey = 15002;
        }
        if (statKey != -1) {
            StatisticsReporter.reportEvent(context, statKey);
        }
    }
    
    /**
     * 发送广播通知下载状态
     *
     * @param context         上下文
     * @param identification  下载信息唯一标识
     * @param downurl         下载URL
     */
    public static void sendDownloadStateBroadcast(Context context, String identification, String downurl){
        Intent broadcastIntent = new Intent("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        broadcastIntent.putExtra("identification", identification);
        broadcastIntent.putExtra("download_url", downurl);
        // The state extra is always 2 here; receivers match on the action string and read
        // identification, download_url and state.
        broadcastIntent.putExtra("state", 2);
        context.sendBroadcast(broadcastIntent);
    }
    
}
