/*
 * Runs on the manager activity's handler after a directory theme is deleted. It removes that theme
 * from the grid adapter, then calls notifyDataSetChanged so the grid redraws.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ThemeAdapterUpdateTask implements Runnable {

    final ThemeDeleteConfirmListener parent;
    private final ThemeInfo theme;

    ThemeAdapterUpdateTask(ThemeDeleteConfirmListener parent, ThemeInfo theme) {
        this.parent = parent;
        this.theme = theme;
    }

    @Override
    public void run() {
        // Reaches the activity through the confirm listener, then the delete listener; removeTheme
        // also shifts selectedIndex.
        parent.parent.activity.adapter.removeTheme(theme);
        parent.parent.activity.adapter.notifyDataSetChanged();
    }
}
