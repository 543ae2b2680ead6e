/*
 * Keeps a set of package names as one string joined by ";" in the "drawer_preferences" file. The
 * lazy singleton reads the context from PandaPaths once. contains, clear and saveAll all work on
 * that single key, and every write is committed synchronously.
 */
package com.nd.hilauncherdev.drawer.appdb;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.util.List;

/**
 * 记录有更新的Widget包名（以";"分隔保存）
 */
public class WidgetUpdateStore {

    private static final String KEY_UPDATE_PACKAGES = "widget_update_packages";

    private static WidgetUpdateStore instance;

    private SharedPreferences prefs;

    private WidgetUpdateStore() {
        prefs = PandaPaths.getContext().getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized WidgetUpdateStore getInstance() {
        if (instance == null) {
            instance = new WidgetUpdateStore();
        }
        return instance;
    }

    public boolean contains(String packageName) {
        // Compares whole names exactly, so "a.b" does not match a stored "a.b.c".
        String[] packages = prefs.getString(KEY_UPDATE_PACKAGES, "").split(";");
        for (int i = 0; i < packages.length; i++) {
            if (packages[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        prefs.edit().putString(KEY_UPDATE_PACKAGES, "").commit();
    }

    /**
     * Appends only names not yet stored. With "a;b" stored and [b, c] given, the result is
     * "a;b;c". Elements are cast to String, so any other type throws ClassCastException.
     */
    public void saveAll(List packages) {
        StringBuilder sb = new StringBuilder(prefs.getString(KEY_UPDATE_PACKAGES, ""));
        for (Object packageName : packages) {
            if (contains((String) packageName)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(packageName);
        }
        prefs.edit().putString(KEY_UPDATE_PACKAGES, sb.toString()).commit();
    }
}
