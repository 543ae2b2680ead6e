/*
 * Loads the icon for one shortcut on the calling thread, then posts the callback to the handler so
 * it runs on that handler's thread. Nothing happens, and no callback is posted, when the intent or
 * componentName is null. A resolved launcher activity takes its icon from the icon cache.
 * Otherwise the icon already set is kept, or else the current scene's recommendation icon is used,
 * or else the ComponentHelper icon.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.recommend.ComponentHelper;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

class IconLoaderTask implements Runnable {
    private final Context context;
    private final Handler handler;
    private final ShortcutInfo2 item;
    private final Runnable callback;

    IconLoaderTask(ShortcutInfo2 item, Context context, Handler handler, Runnable callback) {
        this.item = item;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (item.intent != null && item.componentName != null) {
            PackageManager packageManager = context.getPackageManager();
            IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
            ResolveInfo info = AppLauncherUtils.resolveLauncherActivity(item.intent, packageManager);
            if (info == null) {
                // The fallbacks apply only while the icon is null, so an icon that is already set
                // is kept.
                if (item.icon == null) {
                    Scene currentScene = SceneManager.getInstance(context).getCurrentScene();
                    if (currentScene != null) {
                        // Any exception during the recommendation lookup or the BitmapDrawable
                        // cast is swallowed, and the code falls through to the component icon.
                        try {
                            RecommendMeta recMeta = currentScene.findRecommend(item.componentName);
                            item.icon = ((BitmapDrawable) ThemeFileUtil.getInstance().getDrawable(recMeta.applicationIcon, false, false)).getBitmap();
                        } catch (Exception e) {
                        }
                    }
                }
                if (item.icon == null) {
                    item.icon = ComponentHelper.getComponentIcon(context, item.componentName);
                }
                // The callback is posted on both paths and returns before the cache fill below.
                handler.post(callback);
                return;
            }
            iconCache.fillShortcutIconWithInfo(item, info);
            handler.post(callback);
        }
    }
}
