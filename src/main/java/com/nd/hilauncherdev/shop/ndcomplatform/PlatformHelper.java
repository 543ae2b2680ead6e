/*
 * Wraps the account platform in static calls that share one listener, the last PayStateListener
 * passed to initPlatform. Sign-in runs from openAccountCenter through the platform's authorize
 * screen to SignInResult and then onSignedIn. onSignedIn either tells the listener that logon has
 * started or, with no listener, calls openPlatformCenter, which stores the session token.
 * Purchases first require a login, then pay through SdkCore, and PurchaseResult turns the outcome
 * into an intent for LittlePayService.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.Session;
import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.request.SdkCore;
import com.nd.hilauncherdev.myphone.font.pay.PayHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.theme.CommentItem;
import com.nd.hilauncherdev.shop.util.payment.space.LittlePayService;
import com.nd.hilauncherdev.shop.util.session.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店与帐号平台 (com.nd.commplatform) 之间的衔接: 登录, 登录后把平台的会话交给商店, 退出, 购买收费主题.
 * 以平台所在的界面 (PayStateListener) 听取登录的进展.
 */
public class PlatformHelper {

    /** 最近一个以自身初始化平台的界面 */
    private static PayStateListener listener;

    /** 启动平台; 传入的界面若听取登录状态, 登录的进展便告诉它 */
    public static void initPlatform(Context context) {
        // This init belongs to the font pay helper imported from the font package, not to the
        // PayHelper beside this class.
        PayHelper.init(context);
        // A context that is not a listener leaves the previous listener in place rather than
        // clearing it.
        if (context instanceof PayStateListener)
            listener = (PayStateListener) context;
    }

    public static boolean isLoggedIn() {
        return CommPlatform.getInstance().isAuthorized();
    }

    /** 平台已启动即可用 (显示作者, 订单等入口) */
    public static boolean isAvailable(Context context) {
        // The context is not used; only the platform's status counts.
        return CommPlatform.getInstance().getStatus() > 0;
    }

    /** 已登录用户的请求带上 mo=2 */
    public static boolean shouldAppendMode(Context context) {
        return isLoggedIn();
    }

    public static void loginIfNeeded(Context context) {
        if (!isLoggedIn())
            openAccountCenter(context);
    }

    /** 登录: 已登录时直接进入商店帐号, 否则打开平台的登录界面, 登录成功后再进入 */
    public static void openAccountCenter(Context context) {
        if (isLoggedIn())
            onSignedIn(context);
        else
            CommPlatform.getInstance().authorize(context, new SignInResult(context));
    }

    /** 商店帐号: 把平台的会话交给商店; 未登录时先登录 */
    public static void openPlatformCenter(Context context) {
        if (!isLoggedIn()) {
            openAccountCenter(context);
            return;
        }
        String sessionId = CommPlatform.getInstance().getSessionId();
        SessionStore.setToken(sessionId, null);
        // The listener hears three callbacks in this order: the session id, logged-in true, then
        // logon done.
        if (listener != null) {
            listener.onSessionId(sessionId);
            listener.onLoginStateChanged(true);
            listener.onLogonDone();
        }
    }

    static void onSignedIn(Context context) {
        // Auto login is switched on at every successful sign-in.
        ThemeShopV3LauncherExAPI.setAutoLogin(context, true);
        // With a listener, only onLogonStart is sent here; without one, openPlatformCenter stores
        // the token, and with listener null it notifies nobody.
        if (listener != null)
            listener.onLogonStart();
        else
            openPlatformCenter(context);
    }

    public static void logout(Context context, boolean showToast) {
        // Signs out of the platform first, then clears the shop token, so no stale token remains
        // for later requests.
        SdkCore.getInstance().logout(context, false);
        SessionStore.setToken(null, null);
        if (listener != null)
            listener.onLoginStateChanged(false);
        if (showToast)
            Toast.makeText(context, R.string.shop_platform_logout, Toast.LENGTH_SHORT).show();
    }

    public static void logoutWithToast(Context context) {
        logout(context, true);
    }

    /** 只有登录用户的评论带上帐号, 未登录时不填 */
    public static void deliverUserInfo(Context context, CommentItem comment) {
        if (!isLoggedIn())
            return;
        comment.setAccount(CommPlatform.getInstance().getAppId());
        comment.setNickname(CommPlatform.getInstance().getAppKey());
    }

    /**
     * 购买收费主题: 未登录时先登录; 已登录时向平台下单支付, 支付结果交给 LittlePayService, 付清的才下载.
     */
    public static void purchase(Context context, ThemeItem item) {
        if (!isLoggedIn()) {
            openAccountCenter(context);
            return;
        }
        NdBuyInfo info = new NdBuyInfo();
        info.setGoodsId(item.getId());
        info.setGoodsName(item.getTitle());
        info.setGoodsDesc(item.getTitle());
        double price;
        try {
            // A price that is not a number is charged as 0; the same value is set as both price
            // and discount.
            price = Double.parseDouble(item.getPrice().trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        info.setPrice(price);
        info.setDiscount(price);
        info.setQuantity(1);
        SdkCore.getInstance().payOrder(info, context, new PurchaseResult(context, item));
    }

    /** 平台订单 (如充值) 交给平台支付 */
    public static void payWithOrder(Context context, ProductInfo order) {
        CommPlatform.getInstance().submitLogin(order.getOrderId(), order.getCoinPrice(), order.getProductId(), context);
    }

    /** 平台登录界面的结果: 0 为登录成功 */
    static final class SignInResult implements Session {

        private final Context context;

        SignInResult(Context context) {
            this.context = context;
        }

        public void onResult(int result) {
            // Any non-zero result is reported as onLogonCancelled, and with no listener it is
            // dropped.
            if (result == 0)
                onSignedIn(context);
            else if (listener != null)
                listener.onLogonCancelled();
        }
    }

    /** 平台的支付结果, 以 LittlePayService 所读的形式交给它; 0 为已付清 */
    static final class PurchaseResult extends SessionBase {

        private final Context context;

        private final ThemeItem item;

        PurchaseResult(Context context, ThemeItem item) {
            this.context = context;
            this.item = item;
        }

        @Override
        public void dispatch(int code, Object data) {
            // A non-zero code shows the unpaid toast but still starts the service, which then gets
            // the code and no download url.
            if (code != 0)
                Toast.makeText(context, R.string.shop_platform_unpaid, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LittlePayService.class);
            try {
                // When paid, this builds
                // {"result":{"resultState":{"code":"0"},"data":{"item":{"downloadUrl":...}}}}; the
                // code is a string, and data is present only for code 0.
                JSONObject result = new JSONObject().put("resultState", new JSONObject().put("code", String.valueOf(code)));
                if (code == 0)
                    result.put("data", new JSONObject().put("item", new JSONObject().put("downloadUrl", item.getDownloadUrl())));
                intent.putExtra("ndaction", new JSONObject().put("result", result).toString());
            } catch (JSONException e) {
                // A JSON failure ends here without starting the service.
                return;
            }
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getTitle());
            intent.putExtra("price", item.getPrice());
            intent.putExtra("marketurl", item.getMarketUrl());
            intent.putExtra("largePostersUrl", item.getLargePostersUrl());
            // Version and cid are added only when the item is the shop3 ProductInfo, a different
            // class from the ProductInfo in this package.
            if (item instanceof com.nd.hilauncherdev.shop.shop3.model.ProductInfo) {
                intent.putExtra("version", ((com.nd.hilauncherdev.shop.shop3.model.ProductInfo) item).getVersion());
                intent.putExtra("cid", ((com.nd.hilauncherdev.shop.shop3.model.ProductInfo) item).getCid());
            }
            context.startService(intent);
        }
    }
}
