/*
 * Runnable that has the drawer view apply its sliding padding when it runs.
 */
package com.nd.hilauncherdev.drawer.view;

class RefreshDrawerRunnable implements Runnable {

    final DrawerMainView drawerView;

    RefreshDrawerRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        this.drawerView.applySlidingPadding();
    }
}
