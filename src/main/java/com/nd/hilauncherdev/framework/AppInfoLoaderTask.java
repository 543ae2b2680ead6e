/*
 * Fills in icons for a list of ShortcutInfo2 items and signals a message queue by adding an idle
 * handler to it. A resolved launcher activity takes its icon from the icon cache, after which
 * TaskFactory.loadIcon may put in a theme icon. An unresolved one gets the ComponentHelper icon.
 * With a batch size other than -1, the handler is also queued during the loop, so the list can
 * refresh part way through.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.MessageQueue;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.recommend.ComponentHelper;

import java.util.List;

class AppInfoLoaderTask implements Runnable {
    private final Context context;
    private final List items;
    private final int batchSize;
    private final MessageQueue queue;
    private final MessageQueue.IdleHandler handler;

    AppInfoLoaderTask(Context context, List items, int batchSize, MessageQueue queue, MessageQueue.IdleHandler handler) {
        this.context = context;
        this.items = items;
        this.batchSize = batchSize;
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public void run() {
        PackageManager packageManager = context.getPackageManager();
        IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
        int tempBackSize = 0;
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo2 appInfo = (ShortcutInfo2) items.get(i);
            // Items of type 2012 or 2015 are left untouched and do not count toward a batch.
            if ((appInfo.itemType != 2012) && (appInfo.itemType != 2015)) {
                ResolveInfo info = AppLauncherUtils.resolveLauncherActivity(appInfo.intent, packageManager);
                if (info == null) {
                    appInfo.icon = ComponentHelper.getComponentIcon(context, appInfo.componentName);
                } else {
                    iconCache.fillShortcutIconWithInfo(appInfo, info);
                    // Runs after the cache fill so that a theme icon replaces the cached one.
                    TaskFactory.loadIcon(context, appInfo);
                }
                if (batchSize != -1) {
                    // 先比较再计数
                    if (tempBackSize == batchSize) {
                        queue.addIdleHandler(handler);
                        tempBackSize = 0;
                    } else {
                        tempBackSize += 1;
                    }
                }
            }
        }
        // Always queued at the end, even for an empty list, so the idle handler runs at least
        // once.
        queue.addIdleHandler(handler);
    }
}
