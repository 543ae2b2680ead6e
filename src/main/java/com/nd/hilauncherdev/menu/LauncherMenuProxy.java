/*
 * Picks one of two launcher menus once, at construction, and forwards show requests to it: the
 * launcher's own option menu when the scene manager reports a current scene, otherwise a legacy
 * popup.
 */
package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.SceneManager;

public class LauncherMenuProxy {

    private final String tag = "LauncherMenuProxy";
    private Launcher launcher;
    private boolean useNewMenu = false;

    private LauncherMenuPopup legacyMenu;
    private OptionMenu newMenu;

    public LauncherMenuProxy(Launcher launcher) {
        this.launcher = launcher;
        // The choice is made only here, so a scene set or cleared later does not switch menus;
        // show reads useNewMenu and nothing else.
        if(SceneManager.getInstance(this.launcher.getApplicationContext()).getCurrentScene() != null) {
            this.useNewMenu = true;
            this.newMenu = this.launcher.getOptionMenu();
        } else {
            this.useNewMenu = false;
            this.legacyMenu = new LauncherMenuPopup(this.launcher);
        }
    }

    /**
     * Refreshes the chosen menu and opens it, or closes it when it is showing.
     */
    public void show() {
        if(this.useNewMenu){
            this.newMenu.refresh();
            this.newMenu.toggle();
        } else {
            this.legacyMenu.refreshAdapters();
            OptionMenu.toggle(this.launcher, this.legacyMenu.popup);
        }
    }
}
