/*
 * Runnable that has the drawer view's launcher refresh its apps when it runs.
 */
package com.nd.hilauncherdev.drawer.view;

class RefreshAppsRunnable implements Runnable {

    final DrawerMainView drawerView;

    RefreshAppsRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        this.drawerView.launcher.refreshApps();
    }
}
