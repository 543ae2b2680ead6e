/*
 * Keeps the "new" mark of special shortcuts in the "new_mask" preferences. A shortcut is new while
 * its action's open_time_ value is older than last_update_time, isLocked reads that state, and
 * isActionAllowed records an open.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 特殊快捷方式（一键装机、每日新鲜事等）的"新"标记：内容更新时间晚于用户上次打开该快捷方式时，
 * 快捷方式带"新"标记。从未打开过的快捷方式也带标记，更新时间置0后都不带标记。
 */
public class IntentExtraBuilder {

    private static final IntentExtraBuilder instance = new IntentExtraBuilder();

    public static IntentExtraBuilder getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("new_mask", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing when PandaPaths has no context, so the time is then lost.
     */
    public void setLastUpdateTime(long time) {
        Context context = PandaPaths.getContext();
        if (context != null) {
            getPrefs(context).edit().putLong("last_update_time", time).commit();
        }
    }

    private boolean isNew(Context context, String action) {
        SharedPreferences prefs = getPrefs(context);
        // The defaults make a never-opened shortcut new, since 0 < 1. After the update time is set
        // to 0, nothing is new, since 0 < 0 is false. A null action is never new.
        return action != null && prefs.getLong("open_time_" + action, 0L) < prefs.getLong("last_update_time", 1L);
    }

    /**
     * 快捷方式是否带"新"标记
     */
    public boolean isLocked(Context context, ShortcutInfo2 item) {
        // Only special shortcuts can carry the mark.
        return ShortcutHelper.isSpecialShortcut(item) && isNew(context, item.intent.getAction());
    }

    /**
     * 打开特殊快捷方式：返回打开前是否带"新"标记，并记下打开时间，标记随之消失
     */
    public boolean isActionAllowed(String action) {
        Context context = PandaPaths.getContext();
        // Without a context it returns false and records nothing.
        if (context == null) {
            return false;
        }
        // The state is read before the time is written, so the result is the mark as it was before
        // this open.
        boolean isNew = isNew(context, action);
        getPrefs(context).edit().putLong("open_time_" + action, System.currentTimeMillis()).commit();
        return isNew;
    }
}
