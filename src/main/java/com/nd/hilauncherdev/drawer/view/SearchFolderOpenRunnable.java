/*
 * A Runnable whose only work is to call refreshFolderState on the drawer view given at
 * construction, each time it is run.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * Posted after a folder found by a search has opened, to redraw the folder icon with its current
 * lock state.
 */
class SearchFolderOpenRunnable implements Runnable {

    final DrawerMainView drawerView;

    SearchFolderOpenRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        this.drawerView.refreshFolderState();
    }
}
