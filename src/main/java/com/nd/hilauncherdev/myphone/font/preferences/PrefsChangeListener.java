/*
 * Sends each shared preference change to the PrefsCallback stored under that key in the owner's
 * callbacks map; keys with no callback are ignored.
 */
package com.nd.hilauncherdev.myphone.font.preferences;

import android.content.SharedPreferences;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    final SettingsManager owner;

    PrefsChangeListener(SettingsManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
    {
        // A value in the map that is not a PrefsCallback makes this cast throw ClassCastException.
        PrefsCallback callback = (PrefsCallback)owner.callbacks.get(key);
        if (callback != null)
            callback.onPreferenceChanged(preferences, key);
    }
}
