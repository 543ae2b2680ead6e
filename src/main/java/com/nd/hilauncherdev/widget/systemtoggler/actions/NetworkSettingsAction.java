/*
 * Switches mobile data through SystemToggler and then reports a statistics event, so the event is
 * sent only after the toggle call returns.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class NetworkSettingsAction extends ToggleAction {

    public NetworkSettingsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        SystemToggler.toggleMobileData(context);

        //网络开关
        StatisticsReporter.reportEvent(context, 3041008);
    }

}
