/*
 * Reports a statistics event and then switches auto-lock through SystemToggler.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class SystemFeatureAction extends ToggleAction {
    public SystemFeatureAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //自动锁屏
        StatisticsReporter.reportEvent(context, 3041015);
        SystemToggler.toggleAutoLock(context);


    }
}
