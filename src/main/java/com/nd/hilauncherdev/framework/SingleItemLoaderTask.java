/*
 * Loads the icon for one shortcut, then signals by adding the idle handler to the queue rather
 * than posting a callback, and it has no scene lookup. Nothing is done, and no handler is queued,
 * when the intent or componentName is null. A resolved activity fills from the icon cache;
 * otherwise the existing icon or the component icon is used.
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

class SingleItemLoaderTask implements Runnable {
    private final Context context;
    private final ShortcutInfo2 item;
    private final MessageQueue.IdleHandler handler;
    private final MessageQueue queue;

    SingleItemLoaderTask(ShortcutInfo2 item, Context context, MessageQueue queue, MessageQueue.IdleHandler handler) {
        this.item = item;
        this.context = context;
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (item.intent != null && item.componentName != null) {
            PackageManager packageManager = context.getPackageManager();
            IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
            ResolveInfo info = AppLauncherUtils.resolveLauncherActivity(item.intent, packageManager);
            if (info == null) {
                // An icon that is already set is kept.
                if (item.icon == null) {
                    item.icon = ComponentHelper.getComponentIcon(context, item.componentName);
                }
                // The handler is queued on both paths, and a return before the cache fill keeps it
                // from being queued twice.
                queue.addIdleHandler(handler);
                return;
            }
            iconCache.fillShortcutIconWithInfo(item, info);
            queue.addIdleHandler(handler);
        }
    }
}
