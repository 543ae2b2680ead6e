/*
 * Reports a statistics event and then opens the platform date and time settings screen.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class DateSettingsAction extends ToggleAction {

    public DateSettingsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //时间
        StatisticsReporter.reportEvent(context, 3041103);
        // The bare settings intent is handed to ActivityUtils.startActivity, which decides the
        // launch flags and how failure is handled.
        ActivityUtils.startActivity(context, new Intent(
                Settings.ACTION_DATE_SETTINGS
        ));
    }


}
