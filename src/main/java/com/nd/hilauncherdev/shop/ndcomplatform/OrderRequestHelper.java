/*
 * Static helpers for shop orders. initOrder builds a local ProductInfo without contacting any
 * server. queryCoinBalance reads the balance that the account platform keeps in SessionState, and
 * refreshes it first when it is not called on the main thread.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;
import android.os.Looper;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.request.SdkCore;
import com.nd.commplatform.request.SessionState;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 订单请求. 支付平台不可用 (见 PlatformHelper), 未登录时不能下单; 余额由帐号平台回答.
 */
public class OrderRequestHelper {

    /** 下单; 未登录时返回 null */
    public static ProductInfo initOrder(Context context, String productId, boolean isTheme, int productType) {
        if (!PlatformHelper.isLoggedIn())
            return null;
        // The order id is the current time in milliseconds, and the coin price is passed as 0.
        return new ProductInfo(String.valueOf(System.currentTimeMillis()), productId, 0, productType);
    }

    /**
     * 账户的币余额 (整数部分), 即帐号平台对 SdkCore.requestBalance 所答的余额. 回答在主线程上交给回调,
     * 所以主线程上不等它, 取平台上次所答的 (登录时已查询); 其他线程上查询并等回答.
     */
    public static String queryCoinBalance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final CountDownLatch answered = new CountDownLatch(1);
            SdkCore.getInstance().requestBalance(context, new SessionBase() {
                public void dispatch(int code, Object balance) {
                    answered.countDown();
                }
            });
            try {
                // Waits at most 60 seconds; on timeout or interrupt it falls through and reads
                // whatever balance is stored.
                answered.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }
        try {
            // Fractions are truncated, so "12.9" gives "12"; a missing or non-numeric balance
            // gives "0".
            return String.valueOf((int) Double.parseDouble(SessionState.balance));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static void appendCommonParams(Context context, StringBuffer url) {
        ThemeShopApi.appendCommonParams(context, url);
    }
}
