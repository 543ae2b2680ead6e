/*
 * Handles the confirm button of the clear-browsing-history dialog: it closes the dialog, asks
 * WebSiteHelper to clear the history through the settings activity's host context, and on success
 * refreshes the launcher's navigation sites and shows a short toast.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.launcher.navigation.WebSiteHelper;

class CleanHistoryClickListener implements DialogInterface.OnClickListener {
    private final Resources res;
    final SettingsActivity activity;
    CleanHistoryClickListener(SettingsActivity activity, Resources res) {
        this.activity = activity;
        this.res = res;
    }
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the clearing call, so it is gone even when clearing fails.
        dialog.dismiss();
        // Nothing is refreshed or announced when the history cannot be cleared; the toast also
        // needs the host launcher.
        if (WebSiteHelper.clearBrowseHistory(activity.hostContext)) {
            Launcher hostLauncher = (Launcher) ThemeStorage.getThemeContext();
            if (hostLauncher != null) {
                NavigationView navigationView = hostLauncher.getNavigationView();
                navigationView.refreshSites();
                Toast.makeText(activity.hostContext, res.getString(R.string.nav_browse_history_clean_succ), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
