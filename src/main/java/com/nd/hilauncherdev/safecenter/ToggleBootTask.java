/*
 * Applies a boot toggle to the item's boot components and messages the adapter's handler with code
 * 1 on success or 2 on failure, carrying the prior state in arg1.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Message;

import com.nd.hilauncherdev.safecenter.process.AppInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class ToggleBootTask implements Runnable {

    final ToggleBootClickListener parent;
    private final AppInfo item;
    private final boolean wasEnabled;

    ToggleBootTask(ToggleBootClickListener parent, AppInfo item, boolean wasEnabled) {
        this.parent = parent;
        this.item = item;
        this.wasEnabled = wasEnabled;
    }

    @Override
    public void run() {
        // The item was already flipped, so !isBootEnabled() equals the state before the tap, for
        // example true for an entry that was enabled.
        boolean result = SafeCenterPrefs.changePackageState(parent.owner.context,
                !item.isBootEnabled(), item.getBootComponents());
        Message message = new Message();
        message.arg1 = wasEnabled ? 1 : 0;
        if (result == true) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        parent.owner.handler.sendMessage(message);
    }
}
