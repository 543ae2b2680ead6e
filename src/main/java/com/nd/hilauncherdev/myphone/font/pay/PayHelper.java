package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

public class PayHelper {
    private static int appId = 100002;
    private static String appKey = "";
    private static boolean initialized = false;
    private static int sdkAppId = 100002;
    private static String sdkAppKey = "";
    private static boolean useSdkLogin = false;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            com.nd.commplatform.entry.c appInfo = new com.nd.commplatform.entry.c();
            if (useSdkLogin) {
                appInfo.a(sdkAppId);
                appInfo.a(sdkAppKey);
            } else {
                appInfo.a(appId);
                appInfo.a(appKey);
            }
            appInfo.a(context);
            com.nd.commplatform.b.b().a(0, appInfo);
        }
    }

    public static void startPay(Context context, FontRecord fontItem) {
        StatisticsReporter.submitEvent(context, 8003002, "");
        if (PayUtils.getContext() == null) {
            PayUtils.setContext(PandaPaths.getContext());
            PayUtils.loadPlaceholder(context, R.drawable.myphone_font_price_ic);
        }
        init(context);
        PayManager payManager = new PayManager(context);
        if (isLoggedIn()) {
            payManager.loginAndRun(getSessionId(), new InitPayTask(context, fontItem));
            return;
        }
        FontUtils.showToast(context.getString(R.string.font_pay_login_loading));
        com.nd.commplatform.b.b().a(context, new LoginCallback(context, payManager, fontItem));
    }

    public static void sendOrder(final Context context, OrderInfo orderInfo) {
        com.nd.commplatform.b.b().a(orderInfo.getOrderId(), (int) orderInfo.getCoinPrice(), orderInfo.getDescription(), context);
    }

    public static boolean isLoggedIn() {
        return com.nd.commplatform.b.b().h();
    }

    public static OrderSummary getUserInfo() {
        OrderSummary orderSummary = new OrderSummary();
        com.nd.commplatform.b commPlatform = com.nd.commplatform.b.b();
        orderSummary.orderId = commPlatform.d();
        orderSummary.quantity = commPlatform.c();
        orderSummary.resourceId = commPlatform.e();
        orderSummary.description = commPlatform.g();
        orderSummary.resourceName = commPlatform.f();
        return orderSummary;
    }

    public static void sendLoginBroadcast(Context context) {
        context.sendBroadcast(new Intent("nd.pandahome.shop.login.receiver"));
    }

    static String getSessionId() {
        return com.nd.commplatform.b.b().f();
    }

    static void queryOrderAsync(final Context context, final FontRecord fontItem) {
        Handler handler = new Handler();
        ThreadUtils.runInBackground(new QueryOrderTask(fontItem, new PayManager(context), handler, context));
    }

    static void openPayPage(Context context, FontRecord fontItem) {
        FontStateHolder.getInstance().setCurrentItem(fontItem);
        Intent intent = new Intent(context, FontCatPawPayActivity.class);
        intent.setFlags(335544320);
        context.startActivity(intent);
    }
}
