/*
 * Lazily created singleton that opens the private "settings" preferences through the PandaPaths
 * context and registers a PrefsChangeListener on them. That listener routes each change through
 * the callbacks map to the PrefsCallback for the changed key.
 */
package com.nd.hilauncherdev.myphone.font.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.util.HashMap;
import java.util.Map;

public class SettingsManager
{
    private static SettingsManager instance;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    /**
     * Static but set only in the constructor, so it stays null until getInstance has run once.
     */
    private static SharedPreferences prefs;
    Map callbacks;

    private SettingsManager()
    {
        callbacks = new HashMap();
        Context context = PandaPaths.getContext();
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // weakly, and an unreferenced one could be collected.
        listener = new PrefsChangeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static synchronized SettingsManager getInstance()
    {
        if (instance == null)
            instance = new SettingsManager();
        return instance;
    }

    public SharedPreferences getPreferences()
    {
        return prefs;
    }
}
