/*
 * Returns false from every preference click, so the click is not consumed; a subclass that handles
 * a preference itself must override onPreferenceClick.
 */
package com.nd.hilauncherdev.settings;

import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Base of the preference settings screens. A click that a screen does not handle falls through to
 * here and is left to the preference's own intent.
 */
public class BasePreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
