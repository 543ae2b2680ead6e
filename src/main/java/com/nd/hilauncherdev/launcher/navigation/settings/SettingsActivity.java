/*
 * Preference screen for the launcher's navigation page. onCreate loads the checkbox preferences,
 * installs a custom title bar and registers the activity as the change listener for the hotword,
 * sites, back-press and show-navigation entries. Each change is copied into NavigationSettings or
 * PersonalSettings, applied at once to the host launcher's NavigationView or workspace, and
 * reported to StatisticsReporter. Turning navigation off goes through a confirm dialog whose three
 * listeners share one flag. Tree clicks open the site layout screen or a clear-history dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.settings.BasePreferenceActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class SettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Read by the dialog listeners, which revert or keep the show-navigation checkbox.
     */
    CheckBoxPreference navigationShowPref;
    /**
     * Set to this activity at the end of onCreate; it is the context for the dialogs and the
     * history toast.
     */
    Context hostContext;
    
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before the content view is set, so it comes ahead of
		// super.onCreate and addPreferencesFromResource; setFeatureInt follows once the content
		// exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		// Checkbox states persist in the settings_navigation file, not in the configsp file that
		// NavigationSettings reads.
		getPreferenceManager().setSharedPreferencesName(NavigationSettings.SHARE_NAV_NAME);
		addPreferencesFromResource(R.xml.nav_settings_preferences);
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.preference_custom_title);
        TextView titleText = (TextView)this.findViewById(R.id.topbar_title);
        ImageView backButton = (ImageView)this.findViewById(R.id.topbar_back);
        titleText.setText(R.string.nav_set_title);
        backButton.setOnClickListener(new BackButtonListener(this));
        
        // 监听首页配置改变事件，以便通知或修改相应界面
        this.findPreference(NavigationSettings.SHARE_NAV_LAYOUT_HOTWORD_SHOW).setOnPreferenceChangeListener(this);
        this.findPreference(NavigationSettings.SHARE_NAV_LAYOUT_SITES_SHOW).setOnPreferenceChangeListener(this);
        this.findPreference(NavigationSettings.SHARE_NAV_BACK_PRESS).setOnPreferenceChangeListener(this);
        navigationShowPref = (CheckBoxPreference)this.findPreference(NavigationSettings.SHARE_NAV_SHOW);
        // The show-navigation checkbox starts from PersonalSettings rather than from its own
        // stored value.
        navigationShowPref.setChecked(PersonalSettings.getInstance().isScreenNavigationViewShown());
        this.findPreference(NavigationSettings.SHARE_NAV_SHOW).setOnPreferenceChangeListener(this);
        
        hostContext = SettingsActivity.this;
    }

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		boolean keyValue = ((Boolean)newValue).booleanValue();
		Launcher hostLauncher = (Launcher) ThemeStorage.getThemeContext();
		// With no host launcher the change is refused: returning false leaves the checkbox and its
		// stored value unchanged.
		if (hostLauncher == null) {
			return false;
		}
		NavigationView navigationView = hostLauncher.getNavigationView();
		
		if (NavigationSettings.SHARE_NAV_LAYOUT_HOTWORD_SHOW.equals(key)) {
			NavigationSettings.getInstance().setHotwordShowEnabled(keyValue);
			if (keyValue) {
				navigationView.showMarquee();
			} else {
				navigationView.hideMarquee();
			}
			// The new value is reported as the string true or false.
			StatisticsReporter.report(this, 3041212, keyValue + "");
		} else if (NavigationSettings.SHARE_NAV_LAYOUT_SITES_SHOW.equals(key)) {
			NavigationSettings.getInstance().setSitesShowEnabled(keyValue);
			if (keyValue) {
				navigationView.showSiteSection();
			} else {
				navigationView.hideSiteSection();
			}
			StatisticsReporter.report(this, 3041213, keyValue + "");
		} else if (NavigationSettings.SHARE_NAV_BACK_PRESS.equals(key)) {
			NavigationSettings.getInstance().setBackPressEnabled(keyValue);
			StatisticsReporter.report(this, 3041214, keyValue + "");
		} else if (NavigationSettings.SHARE_NAV_SHOW.equals(key)) {
			// Turning navigation on takes effect at once. Turning it off still returns true, so
			// the checkbox shows unchecked while the dialog decides whether to save or revert it.
			if(keyValue)
			{
				PersonalSettings.getInstance().setScreenNavigationView(keyValue);
				if(null != hostLauncher)
					hostLauncher.getWorkspaceLayer().refresh();
			}
			else
			{
				// One flag object shared by all three listeners tells the dismiss listener whether
				// a button has already handled the dialog.
				final DismissFlag dismissFlag = new DismissFlag();
				CustomDialog confirmDialog = ViewFactory.createConfirmDialog(hostContext, 
																							hostContext.getString(R.string.dialog_title), 
																							hostContext.getString(R.string.nav_unshown_hint),
																							new ConfirmToggleListener(this, keyValue, dismissFlag),
																							new RevertToggleListener(this, keyValue, dismissFlag));
				confirmDialog.setOnDismissListener(new RevertOnDismissListener(this, dismissFlag));
				confirmDialog.show();
			}
			
			StatisticsReporter.report(this, 5010501, keyValue + "");
		}
		
		// Keys not matched above also return true, so the preference framework stores their new
		// value.
		return true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen , Preference preference) {
		if(NavigationSettings.SHARE_NAV_LAYOUT_WEBSITES.equals(preference.getKey())) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), SitesLayoutSettingsActivity.class);
			startActivity(intent);
			return true;
		} else if (NavigationSettings.SHARE_NAV_BROWSE_HISTORY_CLEAN.equals(preference.getKey())) {
			final Resources res = this.getResources();
			ViewFactory.createDialogWithButtons(
					hostContext,
					-1,
					res.getString(R.string.dialog_title),
					res.getString(R.string.nav_browse_history_clean_confirm),
					res.getString(R.string.multiselect_chooser_selectall_yes),
					res.getString(R.string.multiselect_chooser_selectall_no),
					new CleanHistoryClickListener(this, res), new ClearCancelListener(this)).show();
			return true;
		} else {
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
	}
}
