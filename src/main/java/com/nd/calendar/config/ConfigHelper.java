/*
 * Wraps one private SharedPreferences file as a process-wide singleton. Typed getters read the
 * file, while putters stage changes in a single shared editor. Staged puts are neither visible to
 * the getters nor saved until commitChanges writes them.
 */
package com.nd.calendar.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class ConfigHelper {
    public static String prefsName = "calendarWidgetSet";
    private static ConfigHelper instance = null;
    private Context context;
    protected SharedPreferences.Editor editor;
    protected SharedPreferences prefs;

    private ConfigHelper(Context context) {
	this.context = context;
	if(context == null) {
	    Log.e("ConfigHelper", "the context point is null");
	}
	prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	editor = prefs.edit();
    }

    /**
     * The instance is built once from the application context, so later calls ignore their
     * argument and the instance never holds on to an activity.
     */
    public static ConfigHelper getInstance(Context context) {
	if(instance == null)
	    instance = new ConfigHelper(context.getApplicationContext());
	return instance;
    }

    public String getString(String key) {
	// A missing key reads as an empty string here, and getInt and getLong likewise return 0 when
	// the key is absent.
	return  prefs.getString(key, "");
    }
    public String getStringOrDefault(String key, String def) {
    	return  prefs.getString(key, def);
    }
    public void putInt(String key, int val) {
	editor.putInt(key, val);
    }
    public void putLong(String key, long val) {
	editor.putLong(key, val);
    }
    public synchronized boolean commitChanges() {
	return editor.commit();
    }

    public int getInt(String key) {
	return prefs.getInt(key, 0);
    }

    public void putString(String key, String val) {
	editor.putString(key, val);
    }

    public long getLong(String key) {
	return prefs.getLong(key, 0L);
    }
}
