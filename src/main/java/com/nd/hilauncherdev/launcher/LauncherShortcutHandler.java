/*
 * Fills in the icon-cache icon of a shortcut that launches a component and has neither a custom
 * icon nor an icon already set; the shortcut is changed in place, so the caller sees the icon on
 * the same instance.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Prepares shortcuts off the main thread before they are bound: an application shortcut without
 * an icon of its own gets the cached one.
 */
public class LauncherShortcutHandler {

    private final Launcher launcher;

    public LauncherShortcutHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public void handle(ShortcutInfo2 info) {
        // Only shortcuts with a component can be looked up in the icon cache, and custom icons
        // must be kept, so these cases leave the shortcut untouched.
        if (info == null || info.customIcon || info.intent == null || info.intent.getComponent() == null) {
            return;
        }
        IconCache cache = ((LauncherApplication) launcher.getApplicationContext()).getIconCache();
        if (info.icon == null) {
            info.icon = cache.getShortcutIcon(info);
        }
    }
}
