/*
 * Singleton over the "widget_shop" SharedPreferences file. It keeps per-widget install records as
 * "code:time", a ";"-separated list of newly added widgets, per-widget install actions, an extra
 * value per widget and a one-shot deletion flag. The preferences object sits in a static field set
 * by the private constructor and replaced by init, so every method shares it. Every write uses
 * commit, which writes synchronously.
 */
package com.nd.hilauncherdev.widget.shop.data;

import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import android.content.Context;

public class WidgetPrefs {
    /**
     * Static, so all callers share it, and init replaces it.
     */
    private static SharedPreferences sp;
    private static WidgetPrefs mInstance;
    private final String SP_FLAG_NEW_ADDED_WIDGET = "new_added_widget";

    private final String MARKER_DOWNLOAD_ALL = "widget_down_all";
    private final String MARKER_DOWNLOAD_NEW_CLICK = "widget_new_click";
    private final String MARKER_DOWNLOAD_PAUSE = "widget_down_pause";

    private WidgetPrefs() {
        sp = ThemeStorage.getContext().getSharedPreferences("widget_shop", Context.MODE_PRIVATE);
    }

    /**
     * Creates the single instance lazily under the class lock; the first call opens the
     * preferences through ThemeStorage.getContext().
     */
    public static synchronized WidgetPrefs getInstance() {
        WidgetPrefs instance;
        synchronized (WidgetPrefs.class) {
            if (mInstance == null) {
                mInstance = new WidgetPrefs();
            }
            instance = mInstance;
        }
        return instance;
    }

    /**
     * For identifier "abc" the key is "abc|Install"; these keys are the entries of the new-added
     * list.
     */
    private StringBuilder buildInstallKey(String identifier) {
        return new StringBuilder().append(identifier).append("|").append("Install");
    }

    // Records are stored as "code:timestamp"; only records from the last 24 hours count
    public int getRecentInstallCode(String identifier, long currentTime) {
        if (identifier != null) {
            // The record sits under the bare identifier, the same key that saveInstallRecord
            // writes and removeIdentifier deletes.
            String value = sp.getString(identifier, "");
            if (!"".equals(value)) {
                String[] parts = value.split(":");

                // Example: "5000005:1000" read at currentTime 86401000 is exactly 86400000 ms old
                // and still counts. A code other than the four listed gives 0. A non-numeric part
                // makes parseLong or parseInt throw NumberFormatException.
                if (parts != null && parts.length >= 2 && (parts[1] != null && (currentTime - Long.parseLong(parts[1]) <= 86400000))) {
                    int code = Integer.parseInt(parts[0]);
                    if (code == 5000005 || code == 5000105 || code == 5000204 || code == 5000207) {
                        return code;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Appends the identifier's key unless it is already in the list, so no entry is duplicated. An
     * empty value splits into one empty part, matches nothing, and the key becomes the whole list.
     */
    public void addNewAddedWidget(String identifier) {
        if (identifier != null) {
            StringBuilder key = buildInstallKey(identifier);
            String value = sp.getString("new_added_widget", "");
            String[] parts = value.split(";");
            for (String part : parts) {
                if (part.equals(key.toString())) {
                    return;
                }
            }
            if ("".equals(value)) {
                value = key.toString();
            } else {
                value = new StringBuilder(String.valueOf(value)).append(";").append(key.toString()).toString();
            }
            sp.edit().putString("new_added_widget", value).commit();
        }
    }

    /**
     * Always overwrites any previous record with "code:currentTime", whatever was stored before.
     */
    public void saveInstallRecord(String identifier, int code, long currentTime) {
        if (identifier != null) {
            String value = sp.getString(identifier, "");
            if (value.equals("")) {
                value = new StringBuilder(String.valueOf(code)).append(":").append(currentTime).toString();
            } else {
                value = new StringBuilder(String.valueOf(code)).append(":").append(currentTime).toString();
            }
            sp.edit().putString(identifier, value).commit();
        }
    }

    public void saveInstallRecordExtra(String identifier, int code, long currentTime, int extra) {
        if (identifier != null) {
            String value;
            // The extra is stored only for code 5000204 when it is not -1, under the identifier
            // with 5000204 appended (for example "abc5000204"), which is the key consumeExtraValue
            // reads.
            if (code == 5000204 && extra != -1) {
                sp.edit().putInt(new StringBuilder(String.valueOf(identifier)).append(5000204).toString(), extra).commit();
            }
            value = sp.getString(identifier, "");
            if (value.equals("")) {
                value = new StringBuilder(String.valueOf(code)).append(":").append(currentTime).toString();
            } else {
                value = new StringBuilder(String.valueOf(code)).append(":").append(currentTime).toString();
            }
            sp.edit().putString(identifier, value).commit();
        }
    }

    public void saveInstallAction(String action, String identifier) {
        if (identifier != null) {
            // Stores "action:identifier:millis"; getInstallAction returns this string whole,
            // without parsing it.
            String value = new StringBuilder(String.valueOf(action)).append(":").append(identifier).append(":").append(System.currentTimeMillis()).toString();
            sp.edit().putString("nd.panda.custom.widget.install.action" + identifier, value).commit();
        }
    }

    public int getNewAddedCount() {
        String value = sp.getString("new_added_widget", "");
        if ("".equals(value)) {
            return 0;
        }
        // "a|Install;b|Install" gives 2. The empty case is handled above because splitting ""
        // would still give one element.
        return value.split(";").length;
    }

    // Returns the stored value once and resets it to -1
    public int consumeExtraValue(String identifier) {
        // Same key that saveInstallRecordExtra writes. Here -1 means both "nothing stored" and
        // "already consumed".
        String key = new StringBuilder(String.valueOf(identifier)).append(5000204).toString();
        int value = sp.getInt(key, -1);
        if (value != -1) {
            sp.edit().putInt(key, -1).commit();
            return value;
        }
        return -1;
    }

    public String getInstallAction(String identifier) {
        return sp.getString("nd.panda.custom.widget.install.action" + identifier, "");
    }

    public void clearNewAddedWidgets() {
        sp.edit().putString("new_added_widget", "").commit();
    }

    public void clearInstallAction(String identifier) {
        sp.edit().putString("nd.panda.custom.widget.install.action" + identifier, "").commit();
    }

    /**
     * Reads and clears the flag set by markWidgetDeleted, so only the first caller after a
     * deletion gets true.
     */
    public boolean consumeDeleteFlag() {
        if (sp.getBoolean("is_delete_widget", false)) {
            sp.edit().putBoolean("is_delete_widget", false).commit();
            return true;
        }
        return false;
    }

    /**
     * Clears the flag without reporting it; the write is skipped when the flag is already false.
     */
    public void clearDeleteFlag() {
        if (sp.getBoolean("is_delete_widget", false)) {
            sp.edit().putBoolean("is_delete_widget", false).commit();
        }
    }

    public void markWidgetDeleted() {
        sp.edit().putBoolean("is_delete_widget", true).commit();
    }

    /**
     * Reopens the preferences file, so values written by another process are seen.
     */
    public void init() {
        sp = ThemeStorage.getContext().getSharedPreferences("widget_shop", Context.MODE_PRIVATE);
    }

    /**
     * Number of widgets installed from the shop that the installed list has not shown yet.
     */
    public int getInstalledCount() {
        return getNewAddedCount();
    }

    /**
     * Returns the same value as getInstalledCount; both delegate to getNewAddedCount.
     */
    public int getCount() {
        return getNewAddedCount();
    }

    /**
     * True once after a widget was deleted, so the shop lists are rebuilt.
     */
    public boolean needsRefresh() {
        return consumeDeleteFlag();
    }

    /**
     * Forgets the download and install record of a widget.
     */
    public void removeIdentifier(String identifier) {
        if (identifier != null) {
            // Removes only the "code:time" record; the extra value, the install action and the
            // new-added entry live under other keys and stay.
            sp.edit().remove(identifier).commit();
        }
    }
}
