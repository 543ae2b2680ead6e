/*
 * Entry point for paying for a font through the commplatform SDK. startPay initializes the SDK
 * once. It then runs the order query directly for a logged-in user, or asks the SDK to authorize
 * with LoginCallback, which continues into the same query. The query runs on a background thread.
 * When the font is not bought, it posts back to the calling thread to open FontCatPawPayActivity,
 * with the font handed over through FontStateHolder. The other methods wrap single SDK calls.
 */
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
    /**
     * App id and key sent to the SDK while useSdkLogin is false; the sdk pair is used otherwise.
     */
    private static int appId = 100002;
    private static String appKey = "";
    /**
     * Set before the request is sent, so init() sends at most one request per process, even if
     * that request fails.
     */
    private static boolean initialized = false;
    private static int sdkAppId = 100002;
    private static String sdkAppKey = "";
    private static boolean useSdkLogin = false;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            com.nd.commplatform.entry.LoginRequest appInfo = new com.nd.commplatform.entry.LoginRequest();
            if (useSdkLogin) {
                appInfo.setAppId(sdkAppId);
                appInfo.setAppKey(sdkAppKey);
            } else {
                appInfo.setAppId(appId);
                appInfo.setAppKey(appKey);
            }
            appInfo.setContext(context);
            com.nd.commplatform.CommPlatform.getInstance().sendRequest(0, appInfo);
        }
    }

    public static void startPay(Context context, FontRecord fontItem) {
        StatisticsReporter.submitEvent(context, 8003002, "");
        // PayUtils gets the application context and placeholder drawable only while it has no
        // context yet.
        if (PayUtils.getContext() == null) {
            PayUtils.setContext(PandaPaths.getContext());
            PayUtils.loadPlaceholder(context, R.drawable.myphone_font_price_ic);
        }
        init(context);
        PayManager payManager = new PayManager(context);
        // Logged-in users go straight to the query through loginAndRun. Others see a loading toast
        // and go through SDK authorization, whose callback reaches the same query via
        // LoginSuccessTask.
        if (isLoggedIn()) {
            payManager.loginAndRun(getSessionId(), new InitPayTask(context, fontItem));
            return;
        }
        FontUtils.showToast(context.getString(R.string.font_pay_login_loading));
        com.nd.commplatform.CommPlatform.getInstance().authorize(context, new LoginCallback(context, payManager, fontItem));
    }

    public static void sendOrder(final Context context, OrderInfo orderInfo) {
        // The coin price is cast to int, which drops any fraction: 9.9 coins are sent as 9.
        com.nd.commplatform.CommPlatform.getInstance().submitLogin(orderInfo.getOrderId(), (int) orderInfo.getCoinPrice(), orderInfo.getDescription(), context);
    }

    public static boolean isLoggedIn() {
        return com.nd.commplatform.CommPlatform.getInstance().isAuthorized();
    }

    /**
     * Builds a new OrderSummary on each call. The account goes into orderId, status into quantity,
     * session id into resourceId, app key into description and app id into resourceName.
     */
    public static OrderSummary getUserInfo() {
        OrderSummary orderSummary = new OrderSummary();
        com.nd.commplatform.CommPlatform commPlatform = com.nd.commplatform.CommPlatform.getInstance();
        orderSummary.orderId = commPlatform.getAccount();
        orderSummary.quantity = String.valueOf(commPlatform.getStatus());
        orderSummary.resourceId = commPlatform.getSessionId();
        orderSummary.description = commPlatform.getAppKey();
        orderSummary.resourceName = commPlatform.getAppId();
        return orderSummary;
    }

    public static void sendLoginBroadcast(Context context) {
        context.sendBroadcast(new Intent("nd.pandahome.shop.login.receiver"));
    }

    /**
     * Returns the SDK's app id; startPay and LoginCallback pass this value to loginAndRun.
     */
    static String getSessionId() {
        return com.nd.commplatform.CommPlatform.getInstance().getAppId();
    }

    static void queryOrderAsync(final Context context, final FontRecord fontItem) {
        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        // QueryOrderTask posts OpenPayPageTask back through it.
        Handler handler = new Handler();
        ThreadUtils.runInBackground(new QueryOrderTask(fontItem, new PayManager(context), handler, context));
    }

    static void openPayPage(Context context, FontRecord fontItem) {
        // The intent carries no extras; the font travels through the FontStateHolder singleton, so
        // it is set before the activity starts.
        FontStateHolder.getInstance().setCurrentItem(fontItem);
        Intent intent = new Intent(context, FontCatPawPayActivity.class);
        intent.setFlags(335544320);
        context.startActivity(intent);
    }
}
