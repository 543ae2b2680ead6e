/*
 * Listens for an install broadcast carrying a package name. When the name matches the detail
 * activity's app item, it refreshes that item's install state and redraws the activity's button.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class InstallReceiver extends BroadcastReceiver {
    InstallReceiver(AppMarketAppDetailActivity aad) {
        activity = aad;
    }

    final AppMarketAppDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("extra_app_install_pacakge_name");
        if (!TextUtils.isEmpty(packageName)
                && packageName.equals(activity.appItem.getPackageName())) {
            // The state is refreshed before updateButtonState so that the button reads the new
            // value.
            AppMarketUtils.updateInstallState(activity.context, activity.appItem);
            activity.updateButtonState();
        }
    }
}
