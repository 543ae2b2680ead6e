/*
 * Shows the lock screen settings screen with two rows, each of which opens an external lock-screen
 * app. A tap first fires that app's action intent; if that throws, it launches a known activity by
 * class name when the package is installed. Otherwise it offers the app's APK. If the APK in the
 * download directory can be read as an archive, a tip dialog hands that file to a listener; if
 * not, a dialog offers to download it. Clicks on any other key go to the base class.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.plugin.PluginUtils;

import java.io.File;

public class LockScreenSettingActivity extends BasePreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Set to this activity in onCreate so the package checks below have a Context.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must precede content; the title
        // layout is only set after the preferences are added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        this.context = this;
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.lock_screen_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_settings_custom_title);
        TextView txtTitle = (TextView) findViewById(R.id.actionbar_title_activity_settings);
        ImageView imgClose = (ImageView) findViewById(R.id.actionbar_icon_close_activity_settings);
        txtTitle.setText(R.string.lock_screen_style);
        imgClose.setOnClickListener(new LockScreenCloseListener(this));
        findPreference("settings_personal_screen_lock_style").setOnPreferenceClickListener(this);
        findPreference("settings_personal_91lock").setOnPreferenceClickListener(this);
        
    }
    
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Stays true for both lock rows, on every fallback path; only other keys take the base
        // class result.
        boolean ret = true;
        if ("settings_personal_screen_lock_style".equals(preference.getKey()))  {
            try {
                Intent intent = new Intent("com.nd.android.pandalock.action.main");
                startActivity(intent);
            } catch (Exception e) {
                // Reached when no activity answers the action intent, since startActivity throws
                // in that case.
                if (AppLauncherUtils.isPackageInstalled(context, "com.nd.android.pandalock")) {
                    try {
                        Intent componentIntent = new Intent(Intent.ACTION_MAIN);
                        componentIntent.setClassName("com.nd.android.pandalock", "com.nd.launcher.component.lock.activity.LockMainActivity");
                        startActivity(componentIntent);
                        // If this explicit launch also throws, the exception is dropped and
                        // control falls through to the download prompt below.
                        return true;
                    } catch (Exception e2) {

                    }
                }
                String name = getString(R.string.lock_screen_download_name);
                File downloadfile = new File(ThemeStorage.apkDownloadDir, "com.nd.android.pandalock.apk");
                // The APK is looked for in ThemeStorage.apkDownloadDir under the package name plus
                // ".apk"; a readable archive there means the download already exists.
                if (!AssetApkHelper.isArchiveInfoAvailable(this, downloadfile.getPath())) {
                    // Offers the download; this row's listener gets only the display name, whereas
                    // the other row's listener also gets a URL from PluginUtils.
                    ViewFactory.createDialogWithButtons(this, -1, getText(R.string.plugin_install_dialog_title),
                            getText(R.string.plugin_install_dialog_message_lock_screen),
                            getText(R.string.plugin_install_dialog_ok_message_download),
                            getText(R.string.plugin_install_dialog_cancel_message_later),
                            new LockScreenDownloadListener(this, name), null).show();
                } else {
                    // The hint string is formatted with the app name, and the listener receives
                    // the stored file.
                    ViewFactory.createSimpleDialog(this,getText(R.string.common_dialog_tip_title), getString(R.string.plugin_install_downloading_hint, name), new LockScreenStoredFileListener(this, downloadfile)).show();
                }
            }
        } else if ("settings_personal_91lock".equals(preference.getKey())) {
            try {
                Intent intent = new Intent("cn.com.nd.zns.action.SETTING");
                startActivity(intent);
            } catch (Exception e) {
                // Same fallback chain as the first row, with a different package, activity and
                // action.
                if (AppLauncherUtils.isPackageInstalled(context, "cn.com.nd.s")) {
                    try {
                        Intent componentIntent = new Intent(Intent.ACTION_MAIN);
                        componentIntent.setClassName("cn.com.nd.s", "cn.com.nd.s.OptionActivity");
                        startActivity(componentIntent);
                        return true;
                    } catch (Exception e2) {

                    }
                }
                File downloadfile = new File(ThemeStorage.apkDownloadDir, "cn.com.nd.s.apk");
                // Looked up before the archive check, so it is computed even when the file is
                // already present.
                String url = PluginUtils.getDownloadUrl(this, "cn.com.nd.s");
                String name = getString(R.string.lock_screen_download_91name);
                if (!AssetApkHelper.isArchiveInfoAvailable(this, downloadfile.getPath())) {
                    ViewFactory.createDialogWithButtons(this, -1, getText(R.string.plugin_install_dialog_title),
                            getText(R.string.plugin_install_dialog_message_lock_screen_91lock),
                            getText(R.string.plugin_install_dialog_ok_message_download),
                            getText(R.string.plugin_install_dialog_cancel_message_later),
                            new LockScreenApkDownloadListener(this, url, name), null).show();
                } else {
                    ViewFactory.createSimpleDialog(this,getText(R.string.common_dialog_tip_title), getString(R.string.plugin_install_downloading_hint, name), new LockScreenCachedFileListener(this, downloadfile)).show();
                }
            }
        } else {
            ret = super.onPreferenceClick(preference);
        }
        // True tells the framework the click was handled.
        return ret;
    }
}
