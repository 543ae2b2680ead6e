/*
 * Uses the same finishing and under-6-inch checks as SystemCheckTask, but the fixed package must
 * be missing and the PersonalSettings no-longer-remind flag must be off before the welcome dialog
 * is shown. The conditions short-circuit in order, so the settings are read only when the earlier
 * checks pass.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * On a phone-sized screen without the phone launcher, offers to download it, unless the user
 * asked not to be reminded.
 */
class ThirdPartyCheckTask implements Runnable {
    final Launcher launcher;

    ThirdPartyCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!launcher.isFinishing() && ScreenMetrics.getScreenInches(launcher) < 6
                && !AppLauncherUtils.isPackageInstalled(launcher, "com.nd.android.pandahome2")
                && !PersonalSettings.getInstance().isNoLongerRemind()) {
            launcher.showWelcomeDialog();
        }
    }
}
