/*
 * Abstract base receiver that owns an IntentFilter covering system switch changes: Wi-Fi,
 * Bluetooth, connectivity, ringer mode, airplane mode, location providers, sync, USB storage,
 * media mount and vibrate settings, plus the toggler's and app-specific actions. Callers register
 * an instance with registerReceiver(receiver, getFilter()). onReceive forwards every intent
 * unfiltered to handleToggle, which subclasses implement.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

/**
 * 系统设置变化监听
 */
public abstract class SystemSwitchToggleReceiver extends HiBroadcastReceiver {

    /**
     * Each instance builds its own filter, so adding an action here changes what every subclass
     * receives.
     */
    private IntentFilter filter = new IntentFilter(
            WifiManager.WIFI_STATE_CHANGED_ACTION);

    {
        // The instance initializer runs after the field initializer above, so the filter exists
        // when these actions are added.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
        filter.addAction(SystemToggler.receiveAction);
        filter.addAction("android.intent.action.UMS_CONNECTED");
        filter.addAction("android.intent.action.UMS_DISCONNECTED");
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction("com.nd.android.pandahome.widget.modify");
        filter.addAction("android.media.VIBRATE_SETTING_CHANGED");
        filter.addAction("com.nd.android.pandahome.REFRESH_SHORTCUT_UI");
        filter.addAction("com.nd.top_menu.cleaner");
    }

    /**
     * Returns the receiver's own filter object, not a copy.
     */
    public IntentFilter getFilter() {
        return this.filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No action check happens here; subclasses must branch on the action themselves.
        handleToggle(context, intent);
    }

    /**
     * 处理收到的广播
     */
    protected abstract void handleToggle(Context context, Intent intent);
}
