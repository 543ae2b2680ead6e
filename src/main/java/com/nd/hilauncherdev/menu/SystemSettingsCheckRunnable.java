/*
 * Background task that checks whether this app is the default launcher and sends the answer to the
 * settings activity's handler as message 1, with the Boolean result as its object, for
 * SystemSettingsHandler to display.
 */
package com.nd.hilauncherdev.menu;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class SystemSettingsCheckRunnable implements Runnable {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsCheckRunnable(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void run() {
        Boolean isDefaultLauncher = ActivityUtils.isDefaultLauncher(settingsActivity);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = isDefaultLauncher;
        settingsActivity.handler.sendMessage(msg);
    }
}
