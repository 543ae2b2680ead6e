/*
 * Callback run on each registered view after the theme has changed.
 */
package com.nd.hilauncherdev.theme.observer;

/**
 * 主题改变后重新应用主题外观的视图
 */
public interface ThemeObserver {
    void applyTheme();
}
