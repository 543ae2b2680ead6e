/*
 * Reports a statistics event and then calls SystemToggler.notifyFlashLightState with true on every
 * execution, so the same call is made whatever the current light state is.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class FlashlightAction extends ToggleAction {
    public FlashlightAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //通知栏手电筒
        StatisticsReporter.reportEvent(context, 3041022);
        SystemToggler.notifyFlashLightState(context, true);
    }


}
