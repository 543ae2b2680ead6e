/*
 * ToggleAction subclass whose execute calls StatisticsReporter and then SystemToggler.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Opens the battery brightness screen; the event is reported first.
 */
public class BrightnessSwitchAction extends ToggleAction {
    public BrightnessSwitchAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //省电模式
        StatisticsReporter.reportEvent(context, 3041009);
        // If reportEvent throws, this screen is not opened.
        SystemToggler.openBatteryBrightness(context);
    }
}
