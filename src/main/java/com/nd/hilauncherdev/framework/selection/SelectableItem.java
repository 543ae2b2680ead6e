/*
 * Holds one app shortcut in the selectable list, with its display strings and selection flag.
 */
package com.nd.hilauncherdev.framework.selection;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class SelectableItem {
    public ShortcutInfo2 app;
    public String title;
    public String label;
    public boolean selected = false;
    public void setTitle(String value) {
        title = value;
        // app must be set before this call, because it is read here.
        label = value + app.title;
    }
}
