package com.nd.hilauncherdev.theme.helper;

/**
 * 当前主题被改变时响应的接口
 */
public interface ThemeChangeListener {
    /**
     * 当主题改变时被通知
     */
    public void onThemeChanged();
}
