/*
 * Communication settings screen. It loads settingscommunicate into "settings" and handles clicks
 * on the phone and message badge switches, the location option, the battery-full and low-battery
 * reminders, and backup-before-uninstall. The badge switches broadcast hint counts under the
 * hilauncherdev.application.hint action. The battery switches are stored in AppPrefs rather than
 * in the preference file. The location option looks for the phone manager package and may offer to
 * download or reinstall it. onPreferenceClick tests each key in turn.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.backup.helper.BackupSettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.plugin.CallLogCounter;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintDao;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintInfo;

import java.io.File;

/**
 * 通信设置界面
 */
public class CommunicatePreferenceActivity extends BasePreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Kept as fields because the location entry may be removed from its group and the backup entry
     * is checked against BackupSettings.
     */
    private CheckBoxPreference locationPreference;
    private CheckBoxPreference backupBeforeUninstallPreference;
    
    /**
     * Sends type 3 with the current location toggle from PersonalSettings;
     * FLAG_INCLUDE_STOPPED_PACKAGES also reaches receivers in apps that are in the stopped state.
     */
    private void sendToggleBroadcast(){
        Intent appHint = new Intent("hilauncherdev.application.other.hint");
      	appHint.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);     	
		appHint.putExtra("hilauncherdev.application.other.type", 3);
      	appHint.putExtra("hilauncherdev.application.other.toggle",PersonalSettings.getInstance().isCommunicateLocation());
       	sendBroadcast(appHint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settingscommunicate);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebarsetting);
        TextView tv = (TextView) findViewById(R.id.tv_tiltebar_title);
        ImageView imageView = (ImageView) findViewById(R.id.btn_settings_titlebar);
        tv.setText(R.string.settings_communicate);
        imageView.setOnClickListener(new CloseActivityListener(this));

        CheckBoxPreference notifyPhonePreference = (CheckBoxPreference) findPreference("settings_communicate_phone");
        CheckBoxPreference notifyMmsPreference = (CheckBoxPreference) findPreference("settings_communicate_mms");
        locationPreference = (CheckBoxPreference) findPreference("settings_communicate_location");
        backupBeforeUninstallPreference = (CheckBoxPreference) findPreference("settings_backup_before_uninstall");
        locationPreference.setOnPreferenceClickListener(this);
        backupBeforeUninstallPreference.setOnPreferenceClickListener(this);
        notifyMmsPreference.setOnPreferenceClickListener(this);
        notifyPhonePreference.setOnPreferenceClickListener(this);

        // When ThemeStorage is unavailable the location option is removed from the screen.
        if (!ThemeStorage.isAvailable()) {
            // removePreference only removes direct children, so this works only while
            // "settings_communicate" is the location entry's parent in the XML.
            PreferenceGroup communicateGroup = (PreferenceGroup) findPreference("settings_communicate");
            communicateGroup.removePreference(locationPreference);
        }

        //电池充满提醒状态
        CheckBoxPreference mBatteryFullNotificationSwitch = (CheckBoxPreference) findPreference("settings_communicate_battery_full_notification");
        // Both battery checkboxes read AppPrefs keys that default to true, so the first run shows
        // them checked whatever the "settings" file holds.
        mBatteryFullNotificationSwitch.setChecked(AppPrefs.getInstance(this).getSharedPreferences().getBoolean("SettingBatteryFullNotificationSwitch", true));
        mBatteryFullNotificationSwitch.setOnPreferenceClickListener(this);

        CheckBoxPreference lowHitPreference = (CheckBoxPreference) findPreference("settings_communicate_battery_lowhit");
        lowHitPreference.setChecked(AppPrefs.getInstance(this).getSharedPreferences().getBoolean("SettingLowhit", true));
        lowHitPreference.setOnPreferenceClickListener(this);

        //卸载之前备份判断值显示控制
        backupBeforeUninstallPreference.setChecked(BackupSettings.isBackupBeforeUninstall(this));

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("settings_communicate_phone")) {
            boolean isEnbale = PersonalSettings.getInstance().isCommunicatePhone();
            if (isEnbale) {
                // The enabled case is handed to AppHintBroadcastRunnable2 through ThreadUtils; the
                // disabled case sends a count of 0 at once to clear the phone badge.
                ThreadUtils.post(new AppHintBroadcastRunnable2(this));
            } else {
                Intent appHint = new Intent("hilauncherdev.application.hint");
                appHint.putExtra("apphinttype", "apphinttypephone");
                appHint.putExtra("apphintcount", 0);
                sendBroadcast(appHint);
            }
        }
        if (preference.getKey().equals("settings_communicate_mms")) {
            boolean isEnbale = PersonalSettings.getInstance().isCommunicateMms();
            if (isEnbale) {
                // The unread message count is read directly on this thread, unlike the phone case,
                // and then broadcast.
                int count = CallLogCounter.getUnreadMessageCount(this);
                Intent appHint = new Intent("hilauncherdev.application.hint");
                appHint.putExtra("apphinttype", "apphinttypemms");
                appHint.putExtra("apphintcount", count);
                sendBroadcast(appHint);
            } else {
                Intent appHint = new Intent("hilauncherdev.application.hint");
                appHint.putExtra("apphinttype", "apphinttypemms");
                appHint.putExtra("apphintcount", 0);
                sendBroadcast(appHint);
            }
        }
        // Location flow: if the manager is installed, its version is compared with a stored
        // upgrade hint. If not, the downloaded APK path is checked and a download or reinstall
        // prompt is offered, and the option is switched off.
        if (preference.getKey().equals("settings_communicate_location")) {
            StatisticsReporter.report(ThemeStorage.getContext(), 5010401);
            String appUrl = String.format("http://download.example/Soft.ashx/PhotoManagerUrl?mt=4&fwv=%s", TelephoneUtil.getAndroidVersionName());
            String appName = getString(R.string.mphone_manager_name);

            if (AppLauncherUtils.isPackageInstalled(this, "com.nd.hilauncherdev.phonemanager")) {
                UpgradeHintInfo hintinfo = UpgradeHintDao.queryHint(5, "com.nd.hilauncherdev.phonemanager");
                // With no stored hint for type 5 and this package, only the toggle is broadcast.
                if (hintinfo == null) {
                    sendToggleBroadcast();
                    return true;
                }
                try {
                    PackageManager pm = this.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo("com.nd.hilauncherdev.phonemanager", 0);
                    // The hint's versionCode is a string, and parseInt throws
                    // NumberFormatException on a non-numeric value; only NameNotFoundException is
                    // caught. Example: a hint of "12" against installed 10 broadcasts and prompts
                    // to upgrade, while 10 or lower falls through to return true with no
                    // broadcast.
                    if (Integer.parseInt(hintinfo.versionCode) > pi.versionCode) {
                        sendToggleBroadcast();
                        if (!TelephoneUtil.isNetworkAvailable(this)) {
                            Toast.makeText(this, R.string.theme_download_failnetwork, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        ViewFactory.createDialogWithButtons(this, -1, getText(R.string.dialog_remind), getText(R.string.call_not_install_phone_manager),
                                getText(R.string.yes), getText(R.string.no), new ApkInstallListener(this, appUrl, appName), new NoOpClickListener2(this)).show();
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is not found by the time of the lookup, the trace is printed
                    // and the click still returns true.
                    e.printStackTrace();
                }
                return true;
            }

            // Checks the APK file built from downloadDir plus the package name; when it fails, the
            // download prompt is offered instead of the reinstall prompt.
            if (!AssetApkHelper.isArchiveInfoAvailable(this, new File(ThemeStorage.downloadDir + "com.nd.hilauncherdev.phonemanager" + ".apk")
                    .getPath())) {
                // Offline with no APK: shows a toast and turns the option off both in
                // PersonalSettings and on the checkbox so the two agree.
                if (!TelephoneUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.theme_download_failnetwork, Toast.LENGTH_SHORT).show();
                    PersonalSettings.getInstance().setCommunicateLocation(false);
                    ((CheckBoxPreference) preference).setChecked(false);
                    return true;
                }
                ViewFactory.createDialogWithButtons(this, -1, getText(R.string.dialog_remind),
                        getText(R.string.call_not_install_phone_manager), getText(R.string.yes), getText(R.string.no),
                        new ApkInstallConfirmListener(this, appUrl, appName), null).show();
            } else {
                File file = new File(ThemeStorage.downloadDir + "com.nd.hilauncherdev.phonemanager" + ".apk");
                ViewFactory.createSimpleDialog(this, getText(R.string.dialog_title_tip),
                        getString(R.string.reinstall_phone_manager_confirm, appName), new DeleteFileClickListener(this, file)).show();
            }
            // The option is switched off after either the download or the reinstall dialog is
            // shown.
            PersonalSettings.getInstance().setCommunicateLocation(false);
            ((CheckBoxPreference) preference).setChecked(false);
        }

        final String key_battery_full_notification = "settings_communicate_battery_full_notification";
        if (preference.getKey().equals(key_battery_full_notification)) {
            // AppPrefs is separate from the checkbox's own storage, so the stored value is flipped
            // by hand; for example, stored true becomes false.
            boolean openSwitch = AppPrefs.getInstance(this).getBoolean(
                    "SettingBatteryFullNotificationSwitch", true);
            AppPrefs.getInstance(this).getSharedPreferences().edit()
                    .putBoolean("SettingBatteryFullNotificationSwitch", !openSwitch).commit();
        }

        final String key_lowhit = "settings_communicate_battery_lowhit";
        if (preference.getKey().equals(key_lowhit)) {
            boolean openlowHit = AppPrefs.getInstance(this).getBoolean(
                    "SettingLowhit", true);
            AppPrefs.getInstance(this).getSharedPreferences().edit().putBoolean("SettingLowhit", !openlowHit)
                    .commit();
            // openlowHit holds the value before the flip, so true means the reminder has just been
            // turned off, and only that change is reported.
            if (openlowHit) {
                //关闭
                StatisticsReporter.report(this, 3040928);
            }
        }

        final String key_backup_uninstall = "settings_backup_before_uninstall";
        if (preference.getKey().equals(key_backup_uninstall)) {
            // Writes the negation of the stored value rather than the checkbox state, so the two
            // stay in step only while they start equal.
            BackupSettings.setBackupBeforeUninstall(this, !BackupSettings.isBackupBeforeUninstall(this));
        }

        // Returns true for every key, so each click counts as handled.
        return true;
    }
}
