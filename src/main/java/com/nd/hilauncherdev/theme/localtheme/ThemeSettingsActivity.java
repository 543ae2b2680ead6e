/*
 * Shows the theme preference screen with a custom title bar and back button. Its values are stored
 * in the "settings" preferences that LocalThemeStore reads for the shake option.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.os.Bundle;
import android.preference.Preference;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.settings.BasePreferenceActivity;

/**
 * 主题设置界面
 */
public class ThemeSettingsActivity extends BasePreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before super.onCreate sets any content; setFeatureInt
		// below then fills it with the title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.theme_settings_preference);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.edit_screen_custom_title_bar);
		TextView titleText = (TextView) findViewById(R.id.custom_title_text);
		ImageView titleBack = (ImageView) findViewById(R.id.custom_title_back);
		
		titleText.setText(R.string.menu_desktop_theme_settings);
		titleBack.setOnClickListener(new SettingsCloseClickListener(this));
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false tells the framework to reject the new value, so a preference routed
		// through this listener is never saved.
		return false;
	}

}
