/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The one implementation of IWXAPI: it talks to the WeChat app by intent. */
class WXApiImplementation implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String EXTRA_TRANSACTION = "_wxapi_transaction";
    static final String EXTRA_ERROR_CODE = "_wxapi_errcode";
    static final String EXTRA_TITLE = "_wxapi_title";
    static final String EXTRA_DESCRIPTION = "_wxapi_description";
    static final String EXTRA_THUMB = "_wxapi_thumb";
    static final String EXTRA_URL = "_wxapi_webpage_url";
    static final String EXTRA_EXT_INFO = "_wxapi_ext_info";
    static final String EXTRA_SCENE = "_wxapi_scene";

    private final Context context;
    private final String appId;

    WXApiImplementation(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    private PackageInfo wechat() {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean isWXAppInstalled() {
        return wechat() != null;
    }

    @Override
    public boolean registerApp(String appId) {
        // Sends nothing to WeChat, unlike the SDK, which announces the app to it; here only the id
        // given to the factory and the install are checked.
        return appId != null && appId.equals(this.appId) && isWXAppInstalled();
    }

    @Override
    public int getWXAppSupportAPI() {
        PackageInfo info = wechat();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public boolean sendReq(BaseReq baseReq) {
        // Any request other than SendMessageToWX.Req gives false here, while the SDK also sends
        // its other request types.
        SendMessageToWX.Req req = baseReq instanceof SendMessageToWX.Req ? (SendMessageToWX.Req) baseReq : null;
        if (req == null || req.message == null || !isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        intent.putExtra(EXTRA_SCENE, req.scene);
        intent.putExtra(EXTRA_TITLE, req.message.title);
        intent.putExtra(EXTRA_DESCRIPTION, req.message.description);
        intent.putExtra(EXTRA_THUMB, req.message.thumbData);
        if (req.message.mediaObject instanceof WXWebpageObject) {
            intent.putExtra(EXTRA_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        } else if (req.message.mediaObject instanceof WXAppExtendObject) {
            intent.putExtra(EXTRA_EXT_INFO, ((WXAppExtendObject) req.message.mediaObject).extInfo);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        String transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        if (intent.hasExtra(EXTRA_ERROR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.transaction = transaction;
            resp.errCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
        if (transaction != null) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.transaction = transaction;
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = intent.getStringExtra(EXTRA_TITLE);
            msg.description = intent.getStringExtra(EXTRA_DESCRIPTION);
            if (intent.hasExtra(EXTRA_EXT_INFO)) {
                WXAppExtendObject ext = new WXAppExtendObject();
                ext.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
                msg.mediaObject = ext;
            }
            req.message = msg;
            handler.onReq(req);
            return true;
        }
        return false;
    }
}
