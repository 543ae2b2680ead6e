/*
 * Runs a backup or a restore on request, using the path in the "backupPath" extra. It reports the
 * result string back in a reply broadcast under the "ret" extra.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class BackupReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    BackupReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are read before the action is checked, so every Intent this receiver gets
        // must carry extras.
        String backupPath = intent.getExtras().getString("backupPath");
        if (intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP")) {
            String ret = ResetUtil.backupData(context, backupPath, true);
            Intent retIntent = new Intent();
            retIntent.setAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
            retIntent.putExtra("ret", ret);
            context.sendBroadcast(retIntent);
        } else if (intent.getAction().equals("action_myphone_mybackup_CALL_RESTORE")) {
            String ret = ResetUtil.restoreData(context, backupPath);
            Log.d("BackupAndRestoreReceiver", ret);
            Intent retIntent = new Intent();
            retIntent.setAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
            retIntent.putExtra("ret", ret);
            context.sendBroadcast(retIntent);
            // The app restarts only when the result text equals the localized restore-success
            // string. The reply broadcast goes out first, so listeners receive it before the
            // restart.
            if (context.getString(R.string.restore_successed).equals(ret)) {
                AboutUtils.restartApp(context);
            }
        }
    }

}
