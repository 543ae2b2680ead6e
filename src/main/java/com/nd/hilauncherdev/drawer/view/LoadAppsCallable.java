/*
 * Saves the given apps through AppDataFactory.saveApps, stores the result in
 * drawerView.hasSearchSupport and returns it. A true result makes DrawerRefreshCallback skip all
 * later load notifications.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.kitset.BooleanCallable;

import java.util.List;

class LoadAppsCallable implements BooleanCallable {

    private final List apps;
    final DrawerRefreshCallback callback;

    LoadAppsCallable(DrawerRefreshCallback callback, List apps) {
        this.callback = callback;
        this.apps = apps;
    }

    @Override
    public boolean call() {
        boolean saved = AppDataFactory.saveApps(this.callback.drawerView.getContext(), this.apps);
        this.callback.drawerView.hasSearchSupport = saved;
        return saved;
    }
}
