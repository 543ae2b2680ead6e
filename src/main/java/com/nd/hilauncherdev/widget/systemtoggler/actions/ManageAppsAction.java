/*
 * Opens the app management screen, choosing the route by whether the ROM is stock. A stock ROM
 * uses the standard settings action. Any other ROM reports a statistics event and launches a
 * settings component built from an intent URI.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.net.URISyntaxException;
import com.nd.android.pandahome.hd.R;

public class ManageAppsAction extends ToggleAction {

    public ManageAppsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {

        // NEW_TASK is needed because the context may not be an Activity, and any launch exception
        // turns into an activity-not-found message.
        if (TelephoneUtil.isStockRom()) {
            try {
                context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                ActivityUtils.showMessage(context, R.string.activity_not_found);
            }
        } else {
            //应用管理
            try {
                // The statistics event is reported only on the non-stock path, and it is sent
                // before the URI is parsed.
                StatisticsReporter.reportEvent(context, 3041104);
                // The URI names an explicit ManageApplications component in the settings package
                // with the MAIN action, so it fails to parse only if the string itself is
                // malformed.
                ActivityUtils.startActivity(context,
                        Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=com.android.settings.SHORTCUT;launchFlags=0x10200000;component=com.android.settings/.ManageApplications;end", 0)
                );
            } catch (URISyntaxException e) {
                // Only a parse error is caught here; nothing is launched and no message is shown
                // when it happens.
                e.printStackTrace();
            }
        }
    }
}
