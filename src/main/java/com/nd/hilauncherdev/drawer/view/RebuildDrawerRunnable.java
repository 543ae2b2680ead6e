/*
 * Runnable that has the drawer view refresh its widget previews when it runs.
 */
package com.nd.hilauncherdev.drawer.view;

class RebuildDrawerRunnable implements Runnable {

    final DrawerMainView drawerView;

    RebuildDrawerRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        this.drawerView.refreshWidgetPreviews();
    }
}
