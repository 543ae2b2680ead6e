/*
 * Holds the folder page for each open type: a FolderTransitionDrawer built at construction for
 * type 1, and a DrawerFolderAnimation for type 2 that is created only once attachDrawerView gets a
 * drawer view. updateMode records the layout mode and reconfigures every existing page.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;

public class FolderPanelManager {

    private Launcher launcher;
    private int mode = 0;

    private FolderTransitionDrawer folderPanel;
    private DrawerFolderAnimation drawerPanel;

    public FolderPanelManager(Launcher launcherArg) {
        launcher = launcherArg;
        folderPanel = new FolderTransitionDrawer(launcherArg);
    }

    /**
     * Returns null for any other type, and for type 2 until attachDrawerView has run.
     */
    public FolderPage getPanel(int modeType) {
        FolderAnimationBase page = null;
        switch (modeType) {
            case 1:
                page = folderPanel;
                break;
            case 2:
                page = drawerPanel;
                break;
            default:
                break;
        }
        return page;
    }

    public void attachDrawerView(DrawerMainView drawerView) {
        if (drawerView != null) {
            // A later call replaces the previous drawer page, set up with the last mode recorded
            // by updateMode.
            drawerPanel = new DrawerFolderAnimation(launcher, drawerView);
            drawerPanel.setupViews(launcher, mode);
        }

    }

    public void updateMode(Launcher launcherArg, int newMode) {
        mode = newMode;
        folderPanel.setupViews(launcherArg, newMode);
        if (drawerPanel != null) {
            drawerPanel.setupViews(launcherArg, newMode);
        }
    }
}
