/*
 * Callback that PrefsChangeListener calls for one changed preference key.
 */
package com.nd.hilauncherdev.myphone.font.preferences;

import android.content.SharedPreferences;

public abstract interface PrefsCallback
{
    public abstract void onPreferenceChanged(SharedPreferences preferences, String key);
}
