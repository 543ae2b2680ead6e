package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Toggles Wi-Fi with no analytics event.
 */
public class WifiAction extends ToggleAction {
    public WifiAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //wifi
        SystemToggler.toggleWifi(context);
    }
}
