/*
 * Holds one process-wide token and its TokenListener in static fields. setToken replaces both
 * together, and getToken returns the last token set, or null before any call.
 */
package com.nd.hilauncherdev.shop.util.session;

/**
 * 业务token值存储
 */
public class SessionStore {

    private static TokenListener tokenListener;

    private static String token;

    // //////////////////////////// 以下是标记位 ////////////////////////////

    private static int mode = 0;

    private static String channel = "0";

    private static int flag = 0;

    private static String extra = "";

    private static int state = 0;

    /**
     * 获取业务token
     */
    public static String getToken() {
        return token;
    }

    /**
     * 注入token
     */
    public static void setToken(String token, TokenListener tokenListener) {
        SessionStore.token = token;
        SessionStore.tokenListener = tokenListener;
    }

}
