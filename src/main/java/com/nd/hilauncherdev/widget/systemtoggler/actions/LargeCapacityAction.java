/*
 * Toggle action that reports an analytics event and then calls SystemToggler.reserved. If either
 * call throws, it shows a not-supported message instead.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.android.pandahome.hd.R;

public class LargeCapacityAction extends ToggleAction {
    public LargeCapacityAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        // 后台应用
        try {
            // The event is reported inside the try. If reporting throws, the reserved call is
            // skipped and the failure message is shown.
            StatisticsReporter.reportEvent(context, 3041019);
            SystemToggler.reserved(context);
        } catch (Exception e) {
            // The message is shown for any exception, whatever its cause.
            ActivityUtils.showMessage(context, R.string.this_machine_not_support);
            e.printStackTrace();
        }
    }
}
