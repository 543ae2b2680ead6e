/*
 * Deferred action for a drag onto the backup zone. When no backup dialog is open and the dragged
 * payload is an app shortcut, it checks that the app's package is still installed, then opens the
 * backup dialog for it, clears the zone's highlight background and reports a statistics event.
 */
package com.nd.hilauncherdev.drawer.view;

import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class BackupAppRunnable implements Runnable {

    private Object item;
    
    public BackupAppRunnable(final BackupAppZone zone, final Object dragInfo){
        super();
        this.zone = zone;
        this.item = dragInfo;
    }

    final BackupAppZone zone;
    
    @Override
    public void run() {

        // While dialogShowing is set, a repeated trigger does nothing; payloads that are not app
        // shortcuts are also ignored without any message.
        if (!zone.backupHelper.dialogShowing
                && this.item instanceof ShortcutInfo2) {

            // An uninstalled package gets a short toast and nothing else: no dialog, no background
            // change and no statistics event.
            if (!AppLauncherUtils.isPackageInstalled(zone.getContext(),
                    ((ShortcutInfo2) this.item).componentName.getPackageName())) {
                Toast.makeText(zone.getContext(),
                        R.string.drawer_detail_uninstalled,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            
            zone.backupHelper.showBackupDialogFor((ShortcutInfo2) this.item);
            zone.setBackgroundDrawable(null);
            StatisticsReporter.onEvent(zone.getContext(), 1020301, "backup");
        }
    
    }

}
