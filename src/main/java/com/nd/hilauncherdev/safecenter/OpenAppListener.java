/*
 * Opens the system app-details settings page for the row's package when its detail area is tapped,
 * using the adapter's activity as the Context.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

class OpenAppListener implements View.OnClickListener {
    final DoubtAppAdapter adapter;
    private final AppInfo info;

    OpenAppListener(DoubtAppAdapter adapter, AppInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        AppLauncherUtils.openAppDetailsSettings(adapter.activity, info.getPackageName());
    }
}
