/*
 * Keeps a single shared instance over a private SharedPreferences file named mycleaner_sp, with
 * long values read and written by key. JunkScanner uses the key last_insert_time to decide whether
 * its cached scan history is fresh enough to reuse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheSettings {

    private static SharedPreferences prefs;

    private static CacheSettings instance;

    /**
     * The prefs field is static but is assigned here, so it is set only once, when the first
     * instance is built.
     */
    private CacheSettings(Context context) {
        prefs = context.getSharedPreferences("mycleaner_sp", Context.MODE_PRIVATE);
    }

    /**
     * The Context passed on the first call fixes the preferences file, and later Contexts are
     * ignored.
     */
    public static CacheSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CacheSettings(context);
        }
        return instance;
    }

    public void saveLong(String key, long value) {
        // commit() writes synchronously, so the value is on disk before this method returns.
        prefs.edit().putLong(key, value).commit();
    }

    public long loadLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
