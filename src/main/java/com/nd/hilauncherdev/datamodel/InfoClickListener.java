/*
 * Opens the system app details screen for one header's app. It uses the package name stored in the
 * item's label and the adapter's context.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

class InfoClickListener implements View.OnClickListener {

    private final PermissionGroupItem info;
    final PermissionGroupAdapter adapter;

    InfoClickListener(PermissionGroupAdapter adapter, PermissionGroupItem info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        AppLauncherUtils.openAppDetailsSettings(adapter.context, info.getLabel());
    }
}
