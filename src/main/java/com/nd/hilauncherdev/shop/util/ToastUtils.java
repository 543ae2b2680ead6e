/*
 * Shows short toasts from string resources, and reads the download-notify switch through
 * ShopSettings, which stays true until turned off.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /** 下载提醒是否打开 (主题商店设置中的第一项) */
    public static boolean isEnabled(Context context) {
        return ShopSettings.isEnabled(context);
    }
}
