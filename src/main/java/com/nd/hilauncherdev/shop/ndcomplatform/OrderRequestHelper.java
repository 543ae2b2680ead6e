package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

/**
 * 订单请求. 支付平台不可用 (见 PlatformHelper), 未登录时不能下单, 余额为 0.
 */
public class OrderRequestHelper {

    /** 下单; 未登录时返回 null */
    public static ProductInfo initOrder(Context context, String productId, boolean isTheme, int productType) {
        if (!PlatformHelper.isLoggedIn())
            return null;
        return new ProductInfo(String.valueOf(System.currentTimeMillis()), productId, 0, productType);
    }

    /** 账户的币余额; 未登录时为 "0" */
    public static String queryCoinBalance(Context context) {
        return "0";
    }

    public static void appendCommonParams(Context context, StringBuffer url) {
        ThemeShopApi.appendCommonParams(context, url);
    }
}
