/*
 * Holds one ThemeDataResult for the whole process in a single eagerly created instance. Both
 * accessors synchronize on it, so other threads see the latest value, which is null until first
 * set.
 */
package com.nd.hilauncherdev.shop.shop3.data;

/**
 * 最近一次取得的用户信息, 供评论使用
 */
public class ThemeDataCache {

    private static final ThemeDataCache instance = new ThemeDataCache();

    private ThemeDataResult result;

    public static ThemeDataCache getInstance() {
        return instance;
    }

    public synchronized ThemeDataResult getResult() {
        return result;
    }

    public synchronized void setResult(ThemeDataResult result) {
        this.result = result;
    }
}
