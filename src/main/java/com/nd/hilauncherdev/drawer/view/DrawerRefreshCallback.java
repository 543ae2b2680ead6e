/*
 * Counts item-loaded notifications for the drawer while hasSearchSupport is false, adding one to
 * drawerView.iconCount each time. When the count reaches appCount, the page items are sorted by
 * title and their ShortcutInfo2 entries get consecutive positions. A LoadAppsCallable then saves
 * those entries, and the page is rebuilt from the app table and reloaded. LoadAppsCallable sets
 * hasSearchSupport from the save result, so after a successful save, later notifications do
 * nothing.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.view.RefreshCallback;
import com.nd.hilauncherdev.drawer.sort.SortComparators;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class DrawerRefreshCallback implements RefreshCallback {

    final DrawerMainView drawerView;

    DrawerRefreshCallback(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onItemLoaded() {
        if(!this.drawerView.hasSearchSupport) {
            DrawerMainView view = this.drawerView;
            view.iconCount += 1;
            // Once every app has reported, store the title order and reload the page
            if(this.drawerView.iconCount >= this.drawerView.appCount) {
                List items = this.drawerView.appsPage.getItems();
                // Sorts the page's live list in place. The list is cleared and refilled further
                // down.
                Collections.sort(items, SortComparators.titleComparator);
                ArrayList apps = new ArrayList();
                Iterator itemIterator = items.iterator();

                int index;
                while(itemIterator.hasNext()) {
                    SlidingItem item = (SlidingItem)itemIterator.next();
                    if(item instanceof ShortcutInfo2) {
                        apps.add((ShortcutInfo2)item);
                    }
                }

                index = 0;

                ShortcutInfo2 app;
                for(Iterator appIterator = apps.iterator(); appIterator.hasNext(); ++index) {
                    app = (ShortcutInfo2)appIterator.next();
                    // Positions count only ShortcutInfo2 items in title order and skip everything
                    // else. With items [A, folder, B], A gets 0 and B gets 1.
                    app.position = index;
                }

                AppInitHelper.runWithCallback(this.drawerView.getContext(), new LoadAppsCallable(this, apps));
                // The page is refilled from loadAppsFromTable and buildItemList rather than from
                // the sorted list, so it shows what the table holds at this point.
                this.drawerView.appsPage.getItems().clear();
                this.drawerView.appsPage.getItems().addAll(this.drawerView.buildItemList(AppDataFactory.loadAppsFromTable(this.drawerView.getContext(), true)));
                this.drawerView.slidingView.reloadPages();
                // A RefreshRunnable is posted to run 300 ms after the pages are reloaded.
                this.drawerView.postDelayed(new RefreshRunnable(this), 300L);
            }

        }
    }
}
