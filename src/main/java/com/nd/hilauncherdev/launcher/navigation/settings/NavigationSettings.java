/*
 * Keeps the navigation page's hotword, site-section and back-press switches as booleans in a
 * private shared-preferences file named configsp, behind a lazily created singleton.
 * SettingsActivity also uses the key constants as its preference keys. That screen's checkboxes
 * persist under the SHARE_NAV_NAME file, so the values stored here are separate copies that its
 * change listener writes.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

public class NavigationSettings {
    
    public static final String SHARE_NAV_LAYOUT_HOTWORD_SHOW = "settings_navigation_layout_hotword_show";
    public static final String SHARE_NAV_LAYOUT_SITES_SHOW = "settings_navigation_layout_sites_show";
    public static final String SHARE_NAV_BACK_PRESS = "settings_navigation_back_press";
    public static final String SHARE_NAV_LAYOUT_WEBSITES = "settings_navigation_layout_websites";
    public static final String SHARE_NAV_BROWSE_HISTORY_CLEAN = "settings_navigation_browse_history_clean";
    public static final String SHARE_NAV_SHOW = "settings_navigation_show";
    
    public static final String SHARE_NAV_NAME = "settings_navigation";
    
    
    private static NavigationSettings instance;
    /**
     * Static but assigned by the constructor, so it exists only after getInstance has run once; it
     * is opened with the application context from ThemeStorage.
     */
    private static SharedPreferences preferences;
    
    private NavigationSettings() {
        preferences = ThemeStorage.getAppContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static NavigationSettings getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new NavigationSettings();
        return instance;
    }
    
    public void setBackPressEnabled(boolean enable) {
        preferences.edit().putBoolean(SHARE_NAV_BACK_PRESS, enable).commit();
    }
    
    public void setHotwordShowEnabled(boolean enable) {
        preferences.edit().putBoolean(SHARE_NAV_LAYOUT_HOTWORD_SHOW, enable).commit();
    }
    
    public boolean isBackPressEnabled() {
        // Each getter returns true when its key has never been written.
        return preferences.getBoolean(SHARE_NAV_BACK_PRESS, true);
    }
    
    public void setSitesShowEnabled(boolean enable) {
        preferences.edit().putBoolean(SHARE_NAV_LAYOUT_SITES_SHOW, enable).commit();
    }
    
    public boolean isHotwordShowEnabled() {
        return preferences.getBoolean(SHARE_NAV_LAYOUT_HOTWORD_SHOW, true);
    }
    
    public boolean isSitesShowEnabled() {
        return preferences.getBoolean(SHARE_NAV_LAYOUT_SITES_SHOW, true);
    }
}
