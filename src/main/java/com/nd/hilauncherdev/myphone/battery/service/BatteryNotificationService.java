/*
 * Long-lived service that listens to battery, Wi-Fi, connectivity and two custom-action
 * broadcasts, and to four system settings through content observers that all share statusHandler.
 * The connectivity and pattern-change receivers and the handler each call BatteryUtils.doNothing
 * with the static capacity and charging values. Listeners are registered in onCreate and released
 * in onDestroy as matching sets. onStartCommand fills capacity and charging from SettingsPrefs
 * while capacity is still zero, and it returns START_STICKY so the system recreates the service
 * after killing it.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.nd.hilauncherdev.observer.AirplaneModeObserver;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.observer.ShortcutObserver;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

/**
 * @brief 后台service 实现如下两个功能 1. 如果通知栏开启， 则显示 2. 显示快捷开关的变化， 如果改变， 则修改
 */
public class BatteryNotificationService extends Service {

    /**
     * This is set to the service itself in onCreate, and receivers read it as service.context, so
     * it is null until onCreate runs.
     */
    Context context;

    private IntentFilter batteryChangedFilter = new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED);

    private IntentFilter wifiStateFilter = new IntentFilter(
            WifiManager.WIFI_STATE_CHANGED_ACTION);

    private IntentFilter connectivityFilter = new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * These are custom action strings, so a sender has to use exactly these values to reach the
     * pattern-change and custom battery receivers.
     */
    private IntentFilter patternChangeFilter = new IntentFilter(
            "com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");

    private IntentFilter batteryChangeFilter = new IntentFilter(
            "Filter_Battery_Change");

    /**
     * The receivers are built with the service instance during field setup, but they only get
     * broadcasts once onCreate registers them.
     */
    private BroadcastReceiver patternChangeReceiver = new BatteryStatusReceiver(
            this);

    private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

    private BroadcastReceiver connectivityReceiver = new BatteryServiceReceiver(
            this);

    private BroadcastReceiver batteryChangedReceiver = new BatteryChangedReceiver(this);

    private BroadcastReceiver customBatteryReceiver = new CustomBatteryReceiver(this);

    /**
     * The handler is created during field initialization, so it binds to the looper of the thread
     * that constructs the service.
     */
    private Handler statusHandler = new BatteryStatusHandler(this);

    /**
     * The observers stay null until onCreate builds them, and registerSettingsObservers passes
     * these fields straight to the content resolver.
     */
    private ShortcutObserver brightnessObserver;

    private BrightnessModeObserver brightnessModeObserver;

    private MobileDataObserver mobileDataObserver;

    private AirplaneModeObserver airplaneModeObserver;

    /**
     * Each observer watches exactly one settings URI, with notifyForDescendants false, so only
     * changes to that key are reported.
     */
    private void registerSettingsObservers(Context context) {
        Uri brightnessModeUri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        context.getContentResolver().registerContentObserver(
                brightnessModeUri, false, brightnessModeObserver);

        Uri brightnessUri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().registerContentObserver(brightnessUri,
                false, brightnessObserver);

        // "mobile_data" is passed as a raw key; it is a Settings.Secure (from API 17 global) setting.
        Uri mobileDataUri = Settings.Secure
                .getUriFor("mobile_data");
        context.getContentResolver().registerContentObserver(mobileDataUri,
                false, mobileDataObserver);
        
        Uri airplaneModeUri = Settings.System
                .getUriFor(Settings.System.AIRPLANE_MODE_ON);
        context.getContentResolver().registerContentObserver(airplaneModeUri,
                false, airplaneModeObserver);
    }

    /**
     * Releases the same four observers that registerSettingsObservers adds; onDestroy is the only
     * caller.
     */
    private void unregisterSettingsObservers(Context context) {
        context.getContentResolver()
                .unregisterContentObserver(brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(
                brightnessObserver);
        context.getContentResolver().unregisterContentObserver(
                mobileDataObserver);
        context.getContentResolver().unregisterContentObserver(
                airplaneModeObserver);
    }

    public BatteryNotificationService() {
    }

    /**
     * It is static, so the receivers and handler read it without a service instance. A value of
     * zero also means "not loaded yet" to onStartCommand.
     */
    static int capacity = 0;

    /**
     * It is loaded together with capacity, from charging_status, and only when capacity is zero.
     */
    static boolean charging = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is assigned before any receiver is registered, so broadcasts delivered
        // afterwards see a non-null context.
        context = this;

        registerReceiver(batteryChangedReceiver, batteryChangedFilter);
        registerReceiver(wifiStateReceiver, wifiStateFilter);
        registerReceiver(connectivityReceiver, connectivityFilter);
        registerReceiver(patternChangeReceiver, patternChangeFilter);
        registerReceiver(customBatteryReceiver, batteryChangeFilter);

        // All four observers must exist before registerSettingsObservers below, or it would
        // register null fields.
        brightnessObserver = new ShortcutObserver(statusHandler);
        brightnessModeObserver = new BrightnessModeObserver(statusHandler);
        mobileDataObserver = new MobileDataObserver(statusHandler);
        airplaneModeObserver = new AirplaneModeObserver(statusHandler);
        registerSettingsObservers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this list has to match the five registrations in onCreate.
        unregisterReceiver(batteryChangedReceiver);
        unregisterReceiver(wifiStateReceiver);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(patternChangeReceiver);
        unregisterReceiver(customBatteryReceiver);
        unregisterSettingsObservers(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // For example, with capacity 0 and a stored 57, capacity becomes 57 and later starts skip
        // the read. If the stored value is also 0, the read repeats on every start.
        if (capacity == 0) {
            capacity = SettingsPrefs.getInstance(context).getInt(
                    "current_capacity", 0);
            charging = SettingsPrefs.getInstance(context).getBoolean(
                    "charging_status", false);
        }

        // The intent is never read, so the null intent that a sticky restart delivers takes the
        // same path.
        BatteryUtils.doNothing(context, capacity, charging);

        return Service.START_STICKY;

    }
}
