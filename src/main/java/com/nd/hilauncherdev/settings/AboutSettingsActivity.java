/*
 * Preference-screen form of the About settings. It loads the settingsabout XML into the "settings"
 * preferences file and installs a custom title bar whose button is wired to a finish listener.
 * Clicks on five keyed entries are routed to actions: the upgrade entry shows the version name as
 * its summary and opens an info dialog, share and feedback go to AboutUtils, and support opens the
 * app's market page.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

public class AboutSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceClickListener{
	
	Handler handler=new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before the window content is created, so this stays
		// ahead of super.onCreate; setFeatureInt below depends on it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Values written by these preferences go to the "settings" file rather than the default
		// preferences file.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.settingsabout);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebarsetting);
		TextView tv = (TextView)findViewById(R.id.tv_tiltebar_title);
		ImageView imageView = (ImageView)findViewById(R.id.btn_settings_titlebar);
		tv.setText(R.string.settings_about);
		imageView.setOnClickListener(new AboutSettingsFinishListener(this));
		
		String versionName  = TelephoneUtil.getAppVersionName(this);
		Preference updatePerference = findPreference("settings_about_version_upgrade");
		updatePerference.setSummary(versionName);
		updatePerference.setOnPreferenceClickListener(this);
		findPreference("settings_about_app_share").setOnPreferenceClickListener(this);
		findPreference("settings_about_support").setOnPreferenceClickListener(this);
		findPreference("settings_about_feedback").setOnPreferenceClickListener(this);
		findPreference("settings_about_copyright").setOnPreferenceClickListener(this);
		
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(preference.getKey().equals("settings_about_version_upgrade")){
			new MessageDialog(this, getString(R.string.app_info),
					getString(R.string.desktop_update_info_error), new AboutSettingsUpdateListener(this, this), null, true);
		}else if(preference.getKey().equals("settings_about_app_share")){
			AboutUtils.shareApp(this);
		}else if(preference.getKey().equals("settings_about_support")){
			// The market URI is built from this app's own package name, so it follows whatever
			// package the build installs as.
			String url = "market://details?id=" + getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			ActivityUtils.startActivitySafely(this, intent);
		}else if(preference.getKey().equals("settings_about_feedback")){
			AboutUtils.sendFeedback(this);
		}else if(preference.getKey().equals("settings_about_copyright")){
			
		}
		return true;
	}
}
