/*
 * Runnable run after a dock item's icon has loaded; it sets the icon only while the cell still
 * holds that item, then redraws the cell.
 */
package com.nd.hilauncherdev.maindock.view;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Runs when a dock cell's icon has loaded: the cell shows it.
 */
class Config implements Runnable {
    final DockbarCell cell;
    private final ShortcutInfo2 item;

    Config(DockbarCell cell, ShortcutInfo2 item) {
        this.cell = cell;
        this.item = item;
    }

    @Override
    public void run() {
        // The identity check on the tag skips an icon for an item whose cell has since been given
        // another item.
        if (cell.getTag() == item && item.icon != null) {
            cell.setIcon(item.icon);
        }
        cell.invalidate();
    }
}
