package com.nd.hilauncherdev.app;

import android.view.View;

import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 记录桌面自带功能快捷方式的点击：使用次数和时间，特殊快捷方式点击后去掉"新"标记
 */
public class AppClickTracker {

    private static final AppClickTracker instance = new AppClickTracker();

    public static AppClickTracker getInstance() {
        return instance;
    }

    public void onClick(View view, ShortcutInfo2 item) {
        item.useCount++;
        item.updateTime = System.currentTimeMillis();
        if (ShortcutHelper.isSpecialShortcut(item)) {
            IntentExtraBuilder.getInstance().isActionAllowed(item.intent.getAction());
            view.invalidate();
        }
    }
}
