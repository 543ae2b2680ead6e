/*
 * Builds a system settings menu screen. onCreate places an inflated settings layout inside a
 * MyphoneContainer with a title, a back listener and a single restart button, fills a device info
 * card, and gives each settings row its own click listener built with this activity. The
 * package-private open methods each launch one system settings screen through an intent. Some try
 * a second intent, and a formatted toast is shown when the last attempt throws. Most device info
 * is written directly, but some work goes to a background thread, whose reference is kept so that
 * pressing back can stop it before the activity finishes.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

/**
 * 系统设置
 */
public class SystemSettingsActivity extends HiActivity {
    /**
     * Built with this activity as its argument when the instance is created, before onCreate runs.
     */
    Handler handler = new SystemSettingsHandler(this);

    /**
     * Set only by startInfoThread, and cleared by stopInfoThreadAndFinish once a live thread has
     * been stopped.
     */
    private Thread infoThread;

    private View contentView;

    /**
     * Wrapper view that becomes the activity's content and holds the title, the settings layout
     * and the bottom button row.
     */
    private MyphoneContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);

        // The container is made the content view first, so the layout added to it later is part of
        // the window that findViewById searches.
        this.container = new MyphoneContainer(this);
        setContentView(this.container);

        // Inflated with no parent, so the layout is not attached here; setContent on the next line
        // places it under the container with the localized title.
        contentView = getLayoutInflater().inflate(R.layout.system_settingview, null);
        this.container.setContent(getString(R.string.system_settings), contentView, 0);
        this.container.setBackClickListener(new SystemSettingsFinishClickListener(this));
        // 添加底部按钮
        int[] bg = new int[] {
            -1
        };
        String[] btnStrs = new String[] {
                getString(R.string.system_settings_restart)
        };
        View.OnClickListener[] listeners = new View.OnClickListener[] {
            new SystemSettingsRestartClickListener(this)
        };

        // The background, label and listener arrays each hold one entry at index 0, which together
        // describe the single restart button.
        this.container.addButtonRow(btnStrs, bg, listeners);

        // Both calls look up card views through the activity's findViewById, so they must stay
        // after setContent has placed the inflated layout in the window.
        this.adjustCardPadding();
        this.showDeviceInfo();

        // btnSystemSettings and the eleven settings rows each get a separate listener object built
        // with this activity, so any of them can call the package-private open methods.
        findViewById(R.id.btnSystemSettings).setOnClickListener(
                new SystemSettingsDismissClickListener(this));
        findViewById(R.id.wifi_settings).setOnClickListener(
                new SystemSettingsClickListenerA(this));
        findViewById(R.id.bluetooth_settings).setOnClickListener(
                new SystemSettingsClickListenerB(this));
        findViewById(R.id.wirless_settings).setOnClickListener(
                new SystemSettingsClickListenerC(this));
        findViewById(R.id.sound_settings).setOnClickListener(
                new SystemSettingsClickListenerD(this));
        findViewById(R.id.display_setting).setOnClickListener(
                new SystemSettingsClickListenerE(this));
        findViewById(R.id.locale_settings).setOnClickListener(
                new SystemSettingsFirstClickListener(this));
        findViewById(R.id.input_settings).setOnClickListener(
                new SystemSettingsSecondClickListener(this));
        findViewById(R.id.app_settings).setOnClickListener(
                new SystemSettingsThirdClickListener(this));
        findViewById(R.id.storage_settings).setOnClickListener(
                new SystemSettingsFourthClickListener(this));
        findViewById(R.id.battery_info_settings).setOnClickListener(
                new SystemSettingsFifthClickListener(this));
        findViewById(R.id.about_settings).setOnClickListener(
                new SystemSettingsStatClickListener(this));
    }

    /**
     * Opens the top-level system settings screen; unlike the other open methods, a failure here is
     * swallowed without a toast.
     */
    final void openSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * A null message is skipped and no toast appears; any other string is shown for the long
     * duration.
     */
    private void showToast(String message) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    final void openWifiSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            // The no_perm2 string serves as the format pattern and the localized section name is
            // its argument, so the toast names the screen that could not be opened.
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.title_wifi_settings)));
        }
    }

    /**
     * Tries the phone app's settings component first. If starting it throws, a second intent with
     * the data roaming action and an explicit MobileNetworkSettings component is tried, and the
     * toast is shown only when that one also throws.
     */
    final void openRoamingSettings() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.phone",
                    "com.android.phone.Settings"));
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
                // Once a component is set, that explicit component decides which activity starts;
                // the roaming action only travels along with it.
                intent.setComponent(new ComponentName("com.android.phone",
                        "com.android.phone.MobileNetworkSettings"));
                startActivity(intent);
            } catch (Exception ex) {
                showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                        getResources().getString(R.string.roaming_settings)));
            }
        }
    }

    final void openWirelessSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.wirless_settings)));
        }
    }

    final void openBluetoothSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.title_bluetooth_settings)));
        }
    }

    /**
     * Starts the lock selection screen by explicit component only, with no fallback intent before
     * the toast.
     */
    final void openLockSettings() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.ChooseLockGeneric"));
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.puzzle_lock_settings)));
        }
    }

    final void openDisplaySettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.display_settings)));
        }
    }

    final void openSoundSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.sound_settings)));
        }
    }

    final void openInputMethodSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.title_input_method_settings)));
        }
    }

    final void openAppSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.application_settings)));
        }
    }

    /**
     * Internal storage settings are tried first, then memory card settings, then the toast; each
     * step runs only when the previous startActivity threw.
     */
    final void openStorageSettings() {
        try {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS);
                startActivity(intent);
            } catch (Exception ex) {
                showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                        getResources().getString(R.string.sd_card_settings)));
            }
        }
    }

    final void openPowerUsageSettings() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.fuelgauge.PowerUsageSummary"));
            // setAction replaces the action of this explicit intent, so the PowerUsageSummary
            // component is started with ACTION_VIEW.
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.BatteryInfo"));
                // This overwrites the power usage summary action passed to the constructor, so the
                // fallback intent carries ACTION_VIEW plus the BatteryInfo component.
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            } catch (Exception ex) {
                showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                        getResources().getString(R.string.battery_info_settings)));
            }
        }
    }

    /**
     * 显示设备基本信息
     */
    private void showDeviceInfo() {
        // Each info line is built as the localized label, then ": ", then the value, for example
        // the model label followed by what getModelName returns.
        TextView infoModel = (TextView) findViewById(R.id.info_card_model);
        infoModel.setText(getResources().getText(R.string.system_settings_model) + ": "
                + TelephoneUtil.getModelName());

        TextView infoVersion = (TextView) findViewById(R.id.info_card_androidversion);
        infoVersion.setText(getResources().getText(R.string.system_settings_androidversion) + ": "
                + android.os.Build.VERSION.RELEASE);

        TextView infoCpuStr = (TextView) findViewById(R.id.info_card_cpu);
        // The CPU line gets the default CPU string here, just before the info thread is started.
        infoCpuStr.setText(getResources().getText(R.string.system_settings_cpu) + ": "
                + getResources().getText(R.string.system_settings_cpu_default));

        // The thread runs SystemSettingsCheckRunnable with this activity off the UI thread, so the
        // resolution line below is written without waiting for it.
        this.startInfoThread();

        // 显示分辨率
        TextView infoSize = (TextView) findViewById(R.id.info_card_screensize);
        infoSize.setText(getResources().getText(R.string.system_settings_screensize) + ": "
                + TelephoneUtil.getScreenResolution(this));
    }

    /**
     * Each call creates a new thread and replaces the stored reference, so only the most recently
     * started thread can be stopped on back.
     */
    private void startInfoThread() {
        infoThread = new Thread(new SystemSettingsCheckRunnable(this));
        infoThread.start();
    }

    // 打开开发者选项
    final void openDeveloperSettings() {
        // Developer options are reached by explicit component only; when that start throws, the
        // toast names the developer section.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.DevelopmentSettings"));
            startActivity(intent);
        } catch (Exception e) {
            showToast(String.format(getResources().getString(R.string.system_settings_no_perm2),
                    getResources().getString(R.string.system_settings_developer)));
        }
    }

    private void stopInfoThreadAndFinish() {
        // Only a thread that is still alive is stopped; otherwise the reference is left as it is
        // and the method goes straight to finish.
        if (infoThread != null && infoThread.isAlive()) {
            try {
                // Exception and Error are both caught, so any failure from stop still lets the
                // reference be cleared and finish run.
                infoThread.stop();
            } catch (Exception e) {
            } catch (Error e) {
            }
            infoThread = null;
        }
        finish();
    }

    // 去掉卡片的内边距
    private void adjustCardPadding() {
        // When the theme reports no card padding, the info, display and app cards have all four
        // paddings set to zero; otherwise their layout padding stays as it is.
        if (!ThemeStorage.hasCardPadding()) {
            findViewById(R.id.system_settings_info_card).setPadding(0, 0, 0, 0);
            findViewById(R.id.system_settings_display_card).setPadding(0, 0, 0, 0);
            findViewById(R.id.system_settings_app_card).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the info thread is stopped and finish is
        // called.
        super.onBackPressed();
        stopInfoThreadAndFinish();
    }
}
