/*
 * Refreshes, through the launcher model's icon cache, the icon of each ShortcutInfo2 in the given
 * list, skipping other item types.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Iterator;
import java.util.List;

class SaveItemsRunnable implements Runnable {

    private final List items;
    final DrawerMainView drawerView;

    SaveItemsRunnable(DrawerMainView drawerView, List items) {
        this.drawerView = drawerView;
        this.items = items;
    }

    public void run() {
        IconCache iconCache = ThemeStorage.getLauncherModel();
        Iterator iterator = this.items.iterator();

        // inDragMode is checked before each item, so entering drag mode ends the loop and leaves
        // the remaining icons unrefreshed.
        while (iterator.hasNext() && !this.drawerView.inDragMode) {
            SlidingItem item = (SlidingItem) iterator.next();
            if (item instanceof ShortcutInfo2) {
                iconCache.refreshShortcutIcon((ShortcutInfo2) item);
            }
        }

    }
}
