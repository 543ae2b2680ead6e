/*
 * Worker thread that runs CacheCleaner over the activity's cleanTargets and then sends code 3.
 * SafeCenterHandler then dismisses the loading dialog, shows a success toast and resets the boot
 * items.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Message;

import com.nd.hilauncherdev.safecenter.traffic.CacheCleaner;

class ClearCacheThread extends Thread {

    final SafeCenterActivity activity;

    ClearCacheThread(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheCleaner.getInstance(activity.activityContext).clean(activity.safeStore.cleanTargets);
        Message message = new Message();
        message.what = 3;
        activity.messageHandler.sendMessage(message);
    }
}
