/*
 * Links download broadcasts to the launcher: a finished silent download opens an install dialog
 * for the path in the "file" extra, and any connectivity change calls downloadPandaHome.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class DownloadReceiver extends HiBroadcastReceiver {

    final LauncherReceivers receivers;

    DownloadReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first keeps the comparison working when the action is null.
        if ("action_silence_download_completed".equals(action)) {
            String file = intent
                    .getStringExtra("file");
            receivers.launcher.showInstallDialog(file);
        } else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            receivers.launcher.downloadPandaHome();
        }
    }
}
