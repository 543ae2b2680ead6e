/*
 * A lazy singleton holding one flag that starts false. The flag is volatile, so a value set on the
 * loading thread is seen by readers on other threads without locking.
 */
package com.nd.hilauncherdev.drawer.data;

/**
 * Whether the drawer has loaded its apps; until then the dock keeps the drawer button shown.
 */
public class DrawerData {

    private static DrawerData instance;

    private volatile boolean loaded = false;

    private DrawerData() {
    }

    public static synchronized DrawerData getInstance() {
        if (instance == null) {
            instance = new DrawerData();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
