/*
 * Click handler bound to one notification; it passes that notification's package and the adapter's
 * context to AppLauncherUtils.uninstallPackage. The click changes nothing else, and the list is
 * not refreshed by it.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

/**
 * Uninstalls the app that posted the notification.
 */
class NotificationUninstallListener implements View.OnClickListener {

    final NotifyListAdapter adapter;
    private final NotificationInfo item;

    NotificationUninstallListener(NotifyListAdapter adapter, NotificationInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppLauncherUtils.uninstallPackage(adapter.context, item.packageName);
    }
}
