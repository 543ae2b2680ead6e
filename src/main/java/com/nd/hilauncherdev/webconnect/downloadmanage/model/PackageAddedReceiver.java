/*
 * Broadcast receiver tied to a DownloadServerService: when a package-added broadcast names a
 * package, that name is removed from the service's activeKeys, unless activeKeys is null.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {
    final DownloadServerService service;

    PackageAddedReceiver(DownloadServerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package URI such as "package:com.example.app" the scheme-specific part is
        // "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        if (packageName != null && action != null
                && action.equalsIgnoreCase("android.intent.action.PACKAGE_ADDED")) {
            if (service.activeKeys != null)
                service.activeKeys.remove(packageName);
        }
    }
}
