/*
 * A Runnable whose only work, each time it runs, is to call applySlidingPadding on the drawer view
 * it was built with.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * Posted so the sliding view's side padding is set again once the new layout has been applied.
 */
class LayoutUpdateRunnable implements Runnable {

    final DrawerMainView drawerView;

    LayoutUpdateRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        this.drawerView.applySlidingPadding();
    }
}
