/*
 * ToggleAction subclass whose execute calls StatisticsReporter and then SystemToggler.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Starts a storage scan after reporting the event, so a failed scan is still counted.
 */
public class MountSdCardAction extends ToggleAction {
    public MountSdCardAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //存储空间
        StatisticsReporter.reportEvent(context, 3041017);
        // If reportEvent throws, no scan starts.
        SystemToggler.triggerSdCardScan(context);
    }
}
