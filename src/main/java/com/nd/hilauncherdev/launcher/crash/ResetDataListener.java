/*
 * Resets launcher data after repeated crashes and then ends the process. The crash counter is
 * cleared first, then theme shortcuts are deleted from the launcher database, then ResetUtil
 * performs the reset. If any step throws, the exception is printed and the process is not killed,
 * and the earlier steps, such as the zeroed counter, stay in effect.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;

import com.nd.hilauncherdev.launcher.DefaultFavoritesWriter;
import com.nd.hilauncherdev.launcher.LauncherDatabaseHelper;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class ResetDataListener implements DialogInterface.OnClickListener {
    final ResetConfirmListener owner;

    ResetDataListener(ResetConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ConfigPreferences pre = ConfigPreferences.getInstance();
            pre.setCumulativeCrashNums(0);
            DefaultFavoritesWriter.deleteThemeShortcuts(new LauncherDatabaseHelper(owner.crashHandler.context).getWritableDatabase());
            Log.e(CrashHandler.TAG, "exception backup and reset begin.......");
            ResetUtil.handleResetException(owner.crashHandler.context);
            Log.e(CrashHandler.TAG, "exception backup and reset end.......");
            Process.killProcess(Process.myPid());
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
