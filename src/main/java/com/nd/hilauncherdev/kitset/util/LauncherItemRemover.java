/*
 * Starts uninstalling a package from the launcher after first recording it as the launcher's
 * pending package; a null launcher does nothing.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

public class LauncherItemRemover {
    public static void removeLauncherItem(Launcher launcher, String packageName) {
        if (launcher != null) {
            launcher.setPendingPackage(packageName);
            ApkBackupHelper.uninstallWithBackupCheck(launcher, packageName);
        }
    }
}
