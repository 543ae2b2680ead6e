/*
 * Callbacks that PlatformHelper sends during login and logout; it holds only one implementer at a
 * time.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * 平台登录与支付状态的回调
 */
public interface PayStateListener {

    void onSessionId(String sessionId);

    void onLoginStateChanged(boolean loggedIn);

    void onLogonStart();

    void onLogonDone();

    void onLogonCancelled();
}
