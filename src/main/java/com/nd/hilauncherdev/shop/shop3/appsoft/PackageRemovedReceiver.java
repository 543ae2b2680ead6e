/*
 * Refreshes the suggested-app grid when a package broadcast names an app in the view's softs list.
 * The package name is the scheme-specific part of the intent data, the part after "package:". The
 * first match triggers a single adapter refresh and ends the scan; an unlisted package causes no
 * work.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.appmarket.AppMarketItem;

/**
 * 监听应用包变化的广播，列表中包含该包时刷新列表
 *
 */
class PackageRemovedReceiver extends BroadcastReceiver {

    final ThemeAppSoftsView view;

    PackageRemovedReceiver(ThemeAppSoftsView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        String removedPackage = uri.getSchemeSpecificPart();
        if (removedPackage == null) {
            return;
        }
        for (int i = 0; i < this.view.softs.size(); i++) {
            if (removedPackage.equals(((AppMarketItem)this.view.softs.get(i)).getPackageName())) {
                if (this.view.adapter != null) {
                    this.view.adapter.refresh();
                }
                return;
            }
        }
    }

}
