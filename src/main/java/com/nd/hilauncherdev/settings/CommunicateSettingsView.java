package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.myphone.backup.helper.BackupSettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.plugin.CallLogCounter;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintDao;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintInfo;

import java.io.File;
import java.util.List;

public class CommunicateSettingsView extends Settings {

    public final static int[][] settingItems = new int[][]{
            {
                    R.string.settings_title_battery_full_notification,
                    3
            }, {
            R.string.settings_title_recommend_apps,
            0
    }, {
            R.string.setting_component_name,
            3
    }
    };

    public final static int[][] dockSettingItems = new int[][]{
            {
                    R.string.setting_show_new_message_hint,
                    0
            }, {
            R.string.setting_show_phone_message_hint,
            3
    }, {
            R.string.setting_show_sms_message_hint,
            3
    }, {
            R.string.setting_show_mail_hint,
            3
    }, {
            R.string.settings_title_battery_full_notification,
            3
    }, {
            R.string.settings_title_recommend_apps,
            0
    }, {
            R.string.setting_component_name,
            3
    }
    };


    public CommunicateSettingsView(Context context) {
        super(context);
        if (MagicDockbar.isNotLocked()) {
            addItems(dockSettingItems);
        } else {
            addItems(settingItems);
        }
        initView();
    }

    private void initView() {
        for (PersonalSettingsItem item : (List<PersonalSettingsItem>) items) {
            String summary = null;
            switch (item.titleResId) {
                case R.string.setting_show_phone_message_hint:
                    item.checked = PersonalSettings.getInstance().isCommunicatePhone();
                    break;
                case R.string.setting_show_sms_message_hint:
                    item.checked = PersonalSettings.getInstance().isCommunicateMms();
                    break;
                case R.string.setting_show_mail_hint:
                    item.checked = PersonalSettings.getInstance().isCommunicateLocation();
                    break;

                case R.string.settings_title_battery_full_notification:
                    item.checked = AppPrefs.getInstance(getContext()).getBoolean("SettingBatteryFullNotificationSwitch", true);
                    summary = getStringById(R.string.setting_open_desc);
                    break;

                case R.string.setting_component_name:
                    item.checked = PersonalSettings.getInstance().isAutoReplaceComponent();
                    break;

            }
            item.subtitle = summary;
        }
        adapter.setItems(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int aPosition, long aId) {
        MenuItemHolder itemHolder = (MenuItemHolder) view.getTag();
        CheckBox checkBox = (CheckBox) itemHolder.getView(R.id.settings_item_checkbox);
        PersonalSettingsItem item = (PersonalSettingsItem) itemHolder.getData();

        if(MagicDockbar.isNotLocked()) {
            switch (aPosition) {
                case 3: // phone manager
                    handlePhoneManagerToggle(checkBox, aPosition);
                    break;
                case 1:
                case 2:
                case 4:
                case 6:
                    handleItemToggle(checkBox, item.titleResId, aPosition);
                    break;
                default:
                    break;
            }
        }else {
            switch (aPosition) {
                case 0:
                case 2:
                    handleItemToggle(checkBox, item.titleResId, aPosition);
                    break;
                default:
                    break;
            }
        }
    }

    private void handlePhoneManagerToggle(final CheckBox aCheckBox, final int aItemIndex) {
        StatisticsReporter.reportEvent(ThemeStorage.getContext(), 5010401);

        final String url = "http://downloads.example/Soft.ashx/PhotoManagerUrl?mt=4&fwv=" + TelephoneUtil.getAndroidVersionName();
        final String appName = mContext.getString(R.string.wifi_recommend_apps_list_name_photo_manager);

        if (AppLauncherUtils.isPackageInstalled(mContext, "com.nd.hilauncherdev.phonemanager")) {
            UpgradeHintInfo pandaPhhotosUpgradeHintInfo = UpgradeHintDao.queryHint(5
                    , "com.nd.hilauncherdev.phonemanager");

            if(aCheckBox.isChecked()) {
                aCheckBox.setChecked(Boolean.valueOf(false));
            } else {
                aCheckBox.setChecked(Boolean.valueOf(true));
            }

            ((PersonalSettingsItem) items.get(aItemIndex)).checked = aCheckBox.isChecked();
            PersonalSettings.getInstance().setCommunicateLocation(aCheckBox.isChecked());

            if (pandaPhhotosUpgradeHintInfo == null) {
                sendOtherHintBroadcast();
                return;
            }

            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.nd.hilauncherdev.phonemanager", 0);
                int currentVersionCode = Integer.parseInt(pandaPhhotosUpgradeHintInfo.versionCode);
                if (currentVersionCode > packageInfo.versionCode) {
                    sendOtherHintBroadcast();
                    if (!TelephoneUtil.isExternalStorageMounted()) {
                        Toast.makeText(mContext, R.string.desktop_no_sdcard_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ViewFactory.createDialogWithButtons(mContext, -1, mContext.getText(R.string.settings_title_other_recommend )
                            , mContext.getText(R.string.application_complement_upgrade_tips)
                            , mContext.getText(R.string.common_download)
                            , mContext.getText(R.string.common_cancel)
                            , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateV2Helper.addApplicationDownload(mContext, url, ThemeStorage.DOWNLOAD_DIR, "com.nd.hilauncherdev.phonemanager", false);
                            Toast.makeText(mContext, mContext.getString(R.string.application_has_download,appName), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                            , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            } catch (PackageManager.NameNotFoundException notExistExcep) {
                notExistExcep.printStackTrace();
            }
        } else { //没有安装，需要判断是否已经下载完成
            final File packageFile = new File(ThemeStorage.DOWNLOAD_DIR + "com.nd.hilauncherdev.phonemanager" + ".apk");
            if(!AssetApkHelper.isArchiveInfoAvailable(mContext, packageFile.getPath())) {
                if (!TelephoneUtil.isExternalStorageMounted()) {
                    Toast.makeText(mContext, R.string.desktop_no_sdcard_hint, Toast.LENGTH_SHORT).show();

                    PersonalSettings.getInstance().setCommunicateLocation(false);
                    aCheckBox.setChecked(Boolean.valueOf(false));
                    ((PersonalSettingsItem) items.get(aItemIndex)).checked = false;
                }

                ViewFactory.createDialogWithButtons(mContext, -1, mContext.getText(R.string.settings_title_other_recommend)
                        , mContext.getText(R.string.application_complement_upgrade_tips)
                        , mContext.getText(R.string.application_install)
                        , mContext.getText(R.string.common_cancel)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateV2Helper.addApplicationDownload(mContext, url, ThemeStorage.DOWNLOAD_DIR, "com.nd.hilauncherdev.phonemanager", false);
                        Toast.makeText(mContext, mContext.getString(R.string.application_has_download,appName), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
                        , null).show();
            }else {
                //已经下载成功的，可以直接安装
                String dialogMsg = mContext.getString(R.string.application_has_download_prompt, appName);
                ViewFactory.createSimpleDialog(mContext,mContext.getText(R.string.common_prompt), dialogMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AssetApkHelper.installApk(mContext, packageFile);
                    }
                }).show();
            }

            PersonalSettings.getInstance().setCommunicateLocation(false);
            aCheckBox.setChecked(Boolean.valueOf(false));
            ((PersonalSettingsItem) items.get(aItemIndex)).checked = false;
        }
    }

    private void handleItemToggle(CheckBox aCheckBox, int aTitleId, int aItemIndex) {
        if (aCheckBox != null) {
            if ((aCheckBox.isChecked())) {
                aCheckBox.setChecked(false);
            } else {
                aCheckBox.setChecked(true);
            }
            if (aTitleId == R.string.setting_show_phone_message_hint) {
                if (PersonalSettings.getInstance().isCommunicatePhone()) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            int unReadMessageCount = CallLogCounter.getUnreadCount(mContext);
                            Intent intent = new Intent("hilauncherdev.application.hint");
                            intent.putExtra("apphinttype", "apphinttypephone");
                            intent.putExtra("apphintcount", unReadMessageCount);
                            mContext.sendBroadcast(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent("hilauncherdev.application.hint");
                    intent.putExtra("apphinttype", "apphinttypephone");
                    intent.putExtra("apphintcount", 0);
                    mContext.sendBroadcast(intent);
                }
                PersonalSettings.getInstance().setCommunicatePhone(aCheckBox.isChecked());
            } else if (aTitleId == R.string.setting_show_sms_message_hint) {
                if (PersonalSettings.getInstance().isCommunicateMms()) {
                    int unReadMessageCount = CallLogCounter.getUnreadCount(mContext);
                    Intent intent = new Intent("hilauncherdev.application.hint");
                    intent.putExtra("apphinttype", "apphinttypemms");
                    intent.putExtra("apphintcount", unReadMessageCount);
                    mContext.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("hilauncherdev.application.hint");
                    intent.putExtra("apphinttype", "apphinttypemms");
                    intent.putExtra("apphintcount", 0);
                    mContext.sendBroadcast(intent);
                }
                PersonalSettings.getInstance().setCommunicateMms(aCheckBox.isChecked());
            } else if (aTitleId == R.string.settings_title_battery_full_notification) {

                boolean isBatteryFull = AppPrefs.getInstance(mContext).getBoolean("SettingBatteryFullNotificationSwitch", true);
                AppPrefs.getInstance(mContext).getSharedPreferences().edit().putBoolean("SettingBatteryFullNotificationSwitch", !isBatteryFull).commit();

            } else if (aTitleId == R.string.settings_title_low_battery_reminder) {

                boolean isLowbat = AppPrefs.getInstance(mContext).getBoolean("SettingLowhit", true);
                AppPrefs.getInstance(mContext).getSharedPreferences().edit().putBoolean("SettingLowhit", !isLowbat).commit();

                if (isLowbat) {
                    StatisticsReporter.reportEvent(mContext, 3040928);
                }

            } else if (aTitleId == R.string.settings_backup_restore) {

                boolean isAutoBackup = BackupSettings.isBackupBeforeUninstall(mContext);
                BackupSettings.setBackupBeforeUninstall(mContext, !isAutoBackup);

            } else if (aTitleId == R.string.setting_component_name) {

                boolean isAutoReplaceComponent = PersonalSettings.getInstance().isAutoReplaceComponent();
                PersonalSettings.getInstance().setAutoReplaceComponent(!isAutoReplaceComponent);

            }
            ((PersonalSettingsItem) items.get(aItemIndex)).checked = aCheckBox.isChecked();
        }
    }

    private void sendOtherHintBroadcast() {
        Intent intent = new Intent("hilauncherdev.application.other.hint");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("hilauncherdev.application.other.type", 3);
        intent.putExtra("hilauncherdev.application.other.toggle", PersonalSettings.getInstance().isCommunicateLocation());
        mContext.sendBroadcast(intent);
    }
}
