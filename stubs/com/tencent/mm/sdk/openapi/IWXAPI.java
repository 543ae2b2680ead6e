/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The SDK's entry point, as WXAPIFactory gives it. */
public interface IWXAPI {
    /** Whether the WeChat app is installed. */
    boolean isWXAppInstalled();

    /** Registers the app with WeChat. */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat app; 0 when none is installed. */
    int getWXAppSupportAPI();

    /** Sends a request to WeChat; false when it cannot be sent. */
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
