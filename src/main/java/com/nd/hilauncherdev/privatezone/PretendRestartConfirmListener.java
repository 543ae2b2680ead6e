/*
 * Handles the restart-now choice. It sets "key_is_killed", queues PretendRestartTaskCallback to
 * save the name and icon, and then kills the app's own process.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;
import android.os.Process;

import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PretendRestartConfirmListener implements DialogInterface.OnClickListener {
    final PretendRestartClickListener owner;

    PretendRestartConfirmListener(PretendRestartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        PrivateZoneConfig.getInstance(owner.activity.context).setBooleanPref(
                "key_is_killed", true);
        AsyncTaskRunner.execute(owner.activity.context,
                new PretendRestartTaskCallback(this));
        // The flag is written and the save queued before this point, and nothing after killProcess
        // runs, so this call must stay last.
        Process.killProcess(Process.myPid());
    }
}
