/*
 * Subclass of LauncherIntentHandler that is built from a shortcut item and adds nothing to it.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 桌面自带功能快捷方式的命令，即 {@link LauncherIntentHandler}
 */
public class ShortcutCommand extends LauncherIntentHandler {

    public ShortcutCommand(ShortcutInfo2 item) {
        super(item);
    }
}
