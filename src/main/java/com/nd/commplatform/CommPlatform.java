/*
 * A lazily created singleton facade over UserCenterManager: every instance method forwards
 * directly to the manager's own singleton and returns its result unchanged, so login state, cookie
 * and account data all live in the manager. Several methods expose manager values under other
 * names, such as getSessionId returning the phone number and getAppId returning the account.
 * Callers obtain the facade through getInstance, which also creates the manager on first use.
 */
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.entry.AccountAction;
import com.nd.commplatform.entry.LoginRequest;
import com.nd.commplatform.request.UserCenterManager;

public class CommPlatform {
    private static CommPlatform instance = null;

    public int sendRequest(int i, LoginRequest loginRequest) {
        return UserCenterManager.getInstance().login(i, loginRequest);
    }

    public int submitRequest(AccountAction accountAction, Context context) {
        return UserCenterManager.getInstance().openPage(accountAction, context);
    }

    public int submitLogin(String str, int i, String str2, Context context) {
        return UserCenterManager.getInstance().openPageWithParams(str, i, str2, context);
    }

    public void notifyCode(int i, Context context) {
        UserCenterManager.getInstance().refreshState(i, context);
    }

    public void initialize(Context context, SessionBase sessionBase) {
        UserCenterManager.getInstance().queryUserInfo(context, sessionBase);
    }

    public void authorize(Context context, Session session) {
        // Forwards to the manager's logout with false and an empty string as fixed arguments.
        UserCenterManager.getInstance().logout(context, false, "", session);
    }

    public void shareImage(Context context, String str, Bitmap bitmap) {
        UserCenterManager.getInstance().saveAvatar(context, str, bitmap);
    }

    public byte[] getPayload() {
        return UserCenterManager.getInstance().getCookie();
    }

    public int getStatus() {
        return UserCenterManager.getInstance().getState();
    }

    public String getAccount() {
        return UserCenterManager.getInstance().getNickName();
    }

    public String getSessionId() {
        return UserCenterManager.getInstance().getPhoneNo();
    }

    public String getAppId() {
        return UserCenterManager.getInstance().getAccount();
    }

    public String getAppKey() {
        return UserCenterManager.getInstance().getSessionKey();
    }

    public boolean isAuthorized() {
        return UserCenterManager.getInstance().isLoggedIn();
    }

    public boolean isReady() {
        return UserCenterManager.getInstance().hasPassword();
    }

    public static CommPlatform getInstance() {
        if (instance == null) {
            instance = new CommPlatform();
            // The result is discarded; the call only makes the manager singleton exist as soon as
            // the facade does.
            UserCenterManager.getInstance();
        }
        return instance;
    }

    /**
     * Protected so outside code goes through getInstance, though subclasses can still construct
     * it.
     */
    protected CommPlatform() {
    }
}
