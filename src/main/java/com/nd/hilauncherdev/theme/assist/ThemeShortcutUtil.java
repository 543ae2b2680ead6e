/*
 * Decides from an intent URI string whether the intent's action carries the launcher's own fixed
 * prefix.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Intent;

/**
 * 桌面自己处理的快捷方式，如打开抽屉，其动作以 com.nd.android.pandahome. 开头
 */
public class ThemeShortcutUtil {

    public static boolean isThemeShortcut(String intentUri) {
        if (intentUri == null) {
            return false;
        }
        try {
            // A URI that fails to parse, or that has no action, gives false rather than throwing.
            String action = Intent.parseUri(intentUri, 0).getAction();
            return action != null && action.startsWith("com.nd.android.pandahome.");
        } catch (Exception e) {
            return false;
        }
    }
}
