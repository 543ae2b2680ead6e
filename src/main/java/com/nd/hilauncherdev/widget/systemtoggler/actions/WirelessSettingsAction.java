/*
 * Opens the platform wireless settings screen through ActivityUtils.startActivitySafely, which
 * handles the launch.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class WirelessSettingsAction extends ToggleAction {

    public WirelessSettingsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //无线控制
        ActivityUtils.startActivitySafely(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
