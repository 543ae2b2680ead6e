/*
 * Wraps the private "configsp" shared-preferences store in a lazily created, process-wide
 * singleton that exposes typed getters and setters for launcher settings: crash counters,
 * timestamps, the default screen, screen flags, version markers and feature switches. The
 * constructor opens the store through ThemeStorage's context and caches five values into fields.
 * Getters for those cached values return the fields, and their setters update the field and the
 * store together, so writing those keys any other way leaves the fields stale until the next
 * process start. Every setter commits synchronously. All other values are read from the store on
 * each call.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.shop.MyThemeCenterMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class ConfigPreferences {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ConfigPreferences instance;
    /**
     * Static and assigned only by the constructor, so every instance method depends on getInstance
     * having run first.
     */
    private static SharedPreferences prefs;

    /**
     * 导航页版本控制
     */
    private int navigationVersion = 1;
    private int navigationIconVersion = 0;

    private int widgetListVersion;
    private boolean settingsEditLocked = false;
    public String defaultSceneThemeId = "0";

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static ConfigPreferences getInstance() {
        if (null != instance) {
            return instance;
        }
        instance = new ConfigPreferences();
        return instance;
    }

    private ConfigPreferences() {
        // The store must be open before the cached fields below are read from it.
        prefs = ThemeStorage.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
        navigationVersion = prefs.getInt("current_navigation_version", 1);
        navigationIconVersion = prefs.getInt("current_navigation_icon_version", 0);
        widgetListVersion = prefs.getInt("widget_list_version", 1);
        settingsEditLocked = prefs.getBoolean("key_settings_edit_is_lock", false);
        defaultSceneThemeId = prefs.getString("default_scene_theme_id", "0");
    }

    public int getCumulativeCrashNums() {
        return prefs.getInt("cumulative_crash_nums", 0);
    }

    public void setCumulativeCrashNums(int num) {
        prefs.edit().putInt("cumulative_crash_nums", num).commit();
    }

    public long getLastCrashTime() {
        return prefs.getLong("last_crash_time", 0);
    }

    public void setLastCrashTime(long time) {
        prefs.edit().putLong("last_crash_time", time).commit();
    }

    /**
     * 桌面创建时间，未记录时返回当前时间
     */
    public long getLauncherCreateTime() {
        // When nothing is recorded, each call returns a different current time and stores nothing.
        return prefs.getLong("launcher_create_time", System.currentTimeMillis());
    }

    public void setLauncherCreateTime(long time) {
        prefs.edit().putLong("launcher_create_time", time).commit();
    }

    /**
     * 获取当前默认屏，未设置时返回传入的默认值
     */
    public int getDefaultScreen(int defaultScreen) {
        return prefs.getInt("default_screen", defaultScreen);
    }

    /**
     * 设置当前默认屏
     */
    public void setDefaultScreen(int screenIndex) {
        prefs.edit().putInt("default_screen", screenIndex).commit();
    }

    /**
     * 记录第一次加载桌面的时间
     */
    public long getFirstLaunchTime() {
        long currentTime = System.currentTimeMillis();
        // Uses the current time as the default, so a missing key is detected by the equality below
        // and recorded on first read. Later calls return the stored value.
        long firstTime = prefs.getLong("first_launch_time", currentTime);
        if (currentTime == firstTime) {
            setFirstLaunchTime(currentTime);
        }
        return firstTime;
    }

    public void setFirstLaunchTime(long time) {
        prefs.edit().putLong("first_launch_time", time).commit();
    }

    /**
     * 屏标记
     */
    public void setScreenFlag(int screen, boolean value) {
        // Stores one key per screen, for example screen 3 becomes "#3", which getScreenIndexes
        // scans for.
        prefs.edit().putBoolean("#" + screen, value).commit();
    }

    /**
     * Returns the sorted numeric suffixes of all "#" keys regardless of their stored true/false
     * value, so "#5" and "#2" give [2, 5]. A key such as "#x" fails to parse and is skipped after
     * its stack trace is printed.
     */
    public ArrayList getScreenIndexes() {
        ArrayList arr = new ArrayList();
        Map<String, ?> pp = prefs.getAll();

        Iterator iterator = pp.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.startsWith("#")) {
                String index = key.substring(key.indexOf("#") + 1);
                try {
                    arr.add(new Integer(index));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
        Collections.sort(arr);
        return arr;
    }

    /**
     * 获取版本控制key
     */
    public String getVersionKeys() {
        StringBuffer buff = new StringBuffer();
        // Collects "3." keys from the PersonalSettings store, then "3." or "5." keys from this
        // store, each followed by "-". The order depends on map iteration.
        Map<String, ?> pp = PersonalSettings.getInstance().getPrefs().getAll();
        for (String key : pp.keySet()) {
            if (key.startsWith("3.")) {
                buff.append(key + "-");
            }
        }
        pp = prefs.getAll();
        for (String key : pp.keySet()) {
            if (key.startsWith("3.") || key.startsWith("5.")) {
                buff.append(key + "-");
            }
        }
        String versionkeys = buff.toString();
        // Drops the trailing dash, so keys "3.1" and "5.0" give "3.1-5.0". An empty buffer stays
        // an empty string.
        versionkeys = versionkeys.length() > 0 ? versionkeys.substring(0, versionkeys.length() - 1) : versionkeys;
        return versionkeys;
    }

    /**
     * 保存最近一次自检升级时间
     */
    public void setLastUpgradeDetectTime(long time) {
        prefs.edit().putLong("last_detect_upgrade_time", time).commit();
    }

    public long getLastUpgradeDetectTime() {
        return prefs.getLong("last_detect_upgrade_time", 0);
    }

    /**
     * 是否与上次启动的版本相同；不同时记下当前版本。首次安装没有上次的版本，不算升级
     */
    public boolean isSameVersion(String versionName) {
        // With stored "1.0", passing "1.1" stores it and returns false, and the next call with
        // "1.1" returns true. On first run nothing is stored yet, so the name is saved and true is
        // returned. A null name returns true and stores nothing.
        String last = prefs.getString("last_version_name", null);
        if (versionName == null || versionName.equals(last)) {
            return true;
        }
        prefs.edit().putString("last_version_name", versionName).commit();
        return last == null;
    }

    public int getNavigationVersion() {
        return navigationVersion;
    }

    public void setNavigationVersion(int version) {
        this.navigationVersion = version;
        prefs.edit().putInt("current_navigation_version", navigationVersion).commit();
    }

    /**
     * 保存搜索引擎
     *
     * @param value
     */
    public void setWidgetSearchEngine(int value) {
        // Writes to the same "configsp" store that prefs holds.
        ThemeStorage.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE).edit().putInt("widget_search_engine", value).commit();
    }

    public int getWidgetSearchEngine() {
        // Only the default differs: 0 when ThemeStorage reports the primary market, otherwise 3. A
        // stored value overrides either default.
        if (ThemeStorage.isPrimaryMarket()) {
            return ThemeStorage.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE).getInt("widget_search_engine", 0);
        } else {
            return ThemeStorage.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE).getInt("widget_search_engine", 3);
        }
    }

    /**
     * boolean存储清空
     *
     * @param key
     */
    public void resetBooleanPref(String key) {
        // Stores false rather than removing the key. getBooleanPref returns false in both cases.
        prefs.edit().putBoolean(key, false).commit();
    }

    /**
     * boolean存储
     *
     * @param key
     */
    public void setBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * boolean获取
     *
     * @param key
     * @return
     */
    public boolean getBooleanPref(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean isSettingsEditLocked() {
        return settingsEditLocked;
    }

    public void setEditLocked(boolean val) {
        this.settingsEditLocked = val;
        prefs.edit().putBoolean("key_settings_edit_is_lock", settingsEditLocked).commit();
    }

    public boolean isBatteryFullTipsEnabled() {
        // Defaults to enabled until set.
        return prefs.getBoolean("is_battery_full_tips", true);
    }

    public void setBatteryFullTipsEnabled(boolean val) {
        prefs.edit().putBoolean("is_battery_full_tips", val).commit();
    }

    /**
     * 仅流量监控与主题中心读取开关，其它一律返回false
     */
    public boolean isActivityEnabled(String activityName) {
        // The class-name match ignores case, but the key read is the argument exactly as passed.
        // Those two activities default to enabled.
        if (FlowMonitoringActivity.class.getName().equalsIgnoreCase(activityName) || MyThemeCenterMain.class.getName().equalsIgnoreCase(activityName)) {
            return prefs.getBoolean(activityName, true);
        } else {
            return false;
        }
    }

    public boolean hasShownSearchEngineSelect() {
        return prefs.getBoolean("has_show_search_engine_select", false);
    }

    public void setSearchEngineSelectShown(boolean value) {
        prefs.edit().putBoolean("has_show_search_engine_select", value).commit();
    }

    public String getDefaultSceneThemeId() {
        return defaultSceneThemeId;
    }

    public void setDefaultSceneThemeId(String value) {
        // Updates the cached field and the store together, keeping getDefaultSceneThemeId
        // consistent.
        this.defaultSceneThemeId = value;
        prefs.edit().putString("default_scene_theme_id", value).commit();
    }

    public boolean hasSpringAddScreen() {
        return prefs.getBoolean("has_spring_add_screen", false);
    }

    public void setSpringScreenAdded(boolean value) {
        prefs.edit().putBoolean("has_spring_add_screen", value).commit();
    }

    /**
     * 导航图标版本控制
     */
    public int getNavigationIconVersion() {
        return navigationIconVersion;
    }

    public void setNavigationIconVersion(int version) {
        this.navigationIconVersion = version;
        // Commits after the field changes, so the cached getter and the store agree.
        prefs.edit().putInt("current_navigation_icon_version", navigationIconVersion).commit();
    }

}
