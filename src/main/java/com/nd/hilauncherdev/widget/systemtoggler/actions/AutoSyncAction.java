/*
 * ToggleAction subclass built from a ShortcutInfo2. Its execute calls StatisticsReporter and then
 * SystemToggler, in that order.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Toggles the master sync setting, reporting the event before the toggle.
 */
public class AutoSyncAction extends ToggleAction {
    public AutoSyncAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //同步
        StatisticsReporter.reportEvent(context, 3041016);
        // If reportEvent throws, this call never runs.
        SystemToggler.toggleMasterSync(context);
    }
}
