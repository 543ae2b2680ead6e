/*
 * Sends two app-wide broadcasts: one carries a package name under the "install_packname" extra
 * after an install, and the other has no extras and asks listeners to refresh their widget lists.
 */
package com.nd.hilauncherdev.widget.shop;

import android.content.Context;
import android.content.Intent;

public class ShopBroadcasts {

    public static void sendInstallBroadcast(Context context, String packageName) {
        Intent intent = new Intent();
        intent.putExtra("install_packname", packageName);
        intent.setAction("com.nd.android.pandahome.widgetshop.install");
        context.sendBroadcast(intent);
    }

    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.nd.android.pandahome.refresh_widgets");
        context.sendBroadcast(intent);
    }
}
