/*
 * Handles one screenshot request for each registration: it unregisters itself from the owner's
 * launcher before rendering, so later request broadcasts are ignored until startShareActivity
 * registers it again.
 */
package com.nd.hilauncherdev.menu.share.paths;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class ScreenShotRequestReceiver extends HiBroadcastReceiver {
    final LauncherShareTool owner;

    ScreenShotRequestReceiver(LauncherShareTool launchershareTool) {
        owner = launchershareTool;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.launcher.unregisterReceiver(owner.receiver);
        owner.saveSharePictureAndNotify();
    }
}
