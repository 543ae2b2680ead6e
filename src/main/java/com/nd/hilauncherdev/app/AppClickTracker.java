/*
 * Records clicks on shortcuts. It counts uses and saves the count to AppTable's used column, and
 * for special shortcuts it records the open time so their "new" mark goes away.
 */
package com.nd.hilauncherdev.app;

import android.content.ContentValues;
import android.view.View;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 记录程序和桌面自带功能快捷方式的点击：使用次数存入抽屉的程序表，供按使用次数排序；特殊快捷方式点击后去掉"新"标记
 */
public class AppClickTracker {

    /**
     * A single shared instance.
     */
    private static final AppClickTracker instance = new AppClickTracker();

    public static AppClickTracker getInstance() {
        return instance;
    }

    public void onClick(View view, ShortcutInfo2 item) {
        // The in-memory count always grows, even when no database row is written.
        item.useCount++;
        if (item.componentName != null) {
            AppDatabase db = new AppDatabase(view.getContext());
            try {
                ContentValues values = new ContentValues();
                values.put("used", item.useCount);
                // The row is matched by package and class, so an item with no component name
                // updates nothing.
                db.update("AppTable", values, "pck = ? AND cls = ?",
                        new String[] {item.componentName.getPackageName(), item.componentName.getClassName()});
            } finally {
                // Closed in finally, so the helper is released even if the update throws.
                db.close();
            }
        }
        if (ShortcutHelper.isSpecialShortcut(item)) {
            // Stores the open time, which makes isNew false from now on until a later update time.
            IntentExtraBuilder.getInstance().isActionAllowed(item.intent.getAction());
            // Redraws the view so that the mark disappears at once.
            view.invalidate();
        }
    }
}
