/*
 * Clears the notifications of one package off the UI thread. The launcher's own package is handled
 * directly by NotificationManager.cancelAll, and any other package goes through
 * SafeCenterPrefs.clearNotifications. On success it sends what=1 to the adapter's handler; on
 * failure it opens that package's system app-details settings instead.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class DismissRunnable implements Runnable {
    final DismissClickListener parent;
    private final NotificationInfo item;

    DismissRunnable(DismissClickListener parent, NotificationInfo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void run() {
        boolean result = false;
        // cancelAll only cancels notifications posted by the calling app, which is why the own
        // package takes this separate path.
        if (parent.adapter.context.getPackageName().equals(item.packageName)) {
            ((NotificationManager) parent.adapter.context
                    .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            result = true;
        } else {
            result = SafeCenterPrefs.clearNotifications(parent.adapter.context, item.packageName);
        }

        if (result) {
            Message m = parent.adapter.handler.obtainMessage();
            m.what = 1;
            parent.adapter.handler.sendMessage(m);
        } else {
            AppLauncherUtils.openAppDetailsSettings(parent.adapter.context, item.packageName);
        }
    }
}
