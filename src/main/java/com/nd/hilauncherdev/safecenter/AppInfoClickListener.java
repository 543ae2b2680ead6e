/*
 * Click handler bound to one list item that, when tapped, asks AppLauncherUtils to uninstall that
 * item's package.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

class AppInfoClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    private final AppInfo item;

    AppInfoClickListener(AppListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity supplies the context for the uninstall request.
        AppLauncherUtils.uninstallPackage(adapter.activity, item.getPackageName());
    }
}
