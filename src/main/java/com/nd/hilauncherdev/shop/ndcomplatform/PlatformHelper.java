package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.theme.CommentItem;

/**
 * Stand-in for the sign-in and pay platform that the theme shop talks to: that service can't be
 * had here. No account ever signs in, so every pay request answers unpaid: the user is told that
 * the pay service is unavailable and nothing is bought or downloaded.
 */
public class PlatformHelper {

    private static boolean initialized = false;

    public static void initPlatform(Context context) {
        initialized = true;
    }

    public static boolean isLoggedIn() {
        return false;
    }

    /** 平台已初始化即可用 (显示作者, 订单等入口) */
    public static boolean isAvailable(Context context) {
        return initialized;
    }

    /** 已登录用户的请求带上 mo=2 */
    public static boolean shouldAppendMode(Context context) {
        return isLoggedIn();
    }

    public static void loginIfNeeded(Context context) {
        if (!isLoggedIn())
            openAccountCenter(context);
    }

    public static void openAccountCenter(Context context) {
        Toast.makeText(context, R.string.shop_platform_unavailable, Toast.LENGTH_SHORT).show();
    }

    public static void openPlatformCenter(Context context) {
        openAccountCenter(context);
    }

    public static void logout(Context context, boolean showToast) {
        if (showToast)
            Toast.makeText(context, R.string.shop_platform_logout, Toast.LENGTH_SHORT).show();
    }

    public static void logoutWithToast(Context context) {
        logout(context, true);
    }

    /** 只有登录用户的评论带上账户, 未登录时不填 */
    public static void deliverUserInfo(Context context, CommentItem comment) {
        if (!isLoggedIn())
            return;
    }

    /** 购买收费主题: 未支付 */
    public static void purchase(Context context, ThemeItem item) {
        Toast.makeText(context, R.string.shop_platform_unpaid, Toast.LENGTH_SHORT).show();
    }

    public static void payWithOrder(Context context, ProductInfo order) {
        Toast.makeText(context, R.string.shop_platform_unpaid, Toast.LENGTH_SHORT).show();
    }
}
