/*
 * All callers share one timestamp, which every call updates: calls at t, t+500 and t+1400 ms
 * return false, true, false.
 */
package com.nd.hilauncherdev.shop.util;

/**
 * 两次点击间隔不足 800 毫秒时算作连击
 */
public class FastClickChecker {

    private static final long MIN_INTERVAL = 800;

    private static long lastClickTime = 0;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
