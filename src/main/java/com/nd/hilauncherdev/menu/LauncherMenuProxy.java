package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.popup.MenuPopup;
import com.nd.hilauncherdev.scene.SceneManager;

/**
 * Chooses one of two menu implementations once, at construction; later scene changes do not switch
 * it.
 */
public class LauncherMenuProxy {

    private final String tag = "LauncherMenuProxy";
    private Launcher launcher;
    private boolean useNewMenu = false;

    private LauncherMenuPopup legacyMenu;
    private MenuPopup newMenu;

    public LauncherMenuProxy(Launcher launcher) {
        this.launcher = launcher;
        // A current scene selects the scene menu, otherwise the legacy popup is built; only the
        // chosen one is ever non-null.
        if(SceneManager.getInstance(this.launcher.getApplicationContext()).getCurrentScene() != null) {
            this.useNewMenu = true;
            this.newMenu = new MenuPopup(this.launcher);
        } else {
            this.useNewMenu = false;
            this.legacyMenu = new LauncherMenuPopup(this.launcher);
        }
    }

    /**
     * Only refreshes content through the chosen menu.
     */
    public void show() {
        if(this.useNewMenu){
            this.newMenu.refresh();
        } else {
            this.legacyMenu.refreshAdapters();
        }
    }
}
