/*
 * Persists the navigation search type and a first-visit flag in the private mynavigation_settings
 * preferences. getInstance shares one object, and each write is committed synchronously; before
 * any write, getSearchType returns 0 and isFirstEnterSearchActivity returns true.
 */
package com.nd.hilauncherdev.mynavigation.b;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchSettings {

    private static SearchSettings instance = null;
    private Context context = null;
    private static SharedPreferences prefs = null;

    public static synchronized SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }
        return instance;
    }

    public SearchSettings(Context context) {
        this.context = context;
        // prefs is static, so every construction, including direct calls to this public
        // constructor, rebinds it for the shared instance as well.
        prefs = context.getSharedPreferences("mynavigation_settings", Context.MODE_PRIVATE);
    }

    public void setSearchType(int type) {
        prefs.edit().putInt("navigation_search_type", type).commit();
    }

    public int getSearchType() {
        return prefs.getInt("navigation_search_type", 0);
    }

    public void setFirstEnterSearchActivity(boolean isFirstEnter) {
        prefs.edit().putBoolean("is_first_enter_search_activity",
                isFirstEnter).commit();
    }

    public boolean isFirstEnterSearchActivity(){
        return prefs.getBoolean("is_first_enter_search_activity", true);
    }

}
