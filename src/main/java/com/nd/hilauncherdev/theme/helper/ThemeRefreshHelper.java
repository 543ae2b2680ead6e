/*
 * Refreshes the UI after a theme is applied. The single shared instance holds no state.
 */
package com.nd.hilauncherdev.theme.helper;

import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.observer.ThemeObserverRegistry;

/**
 * 应用主题后刷新界面：重新读出当前主题，再通知各个关注主题的视图
 */
public class ThemeRefreshHelper {

    private static final ThemeRefreshHelper instance = new ThemeRefreshHelper();

    public static ThemeRefreshHelper getInstance() {
        return instance;
    }

    public void refresh() {
        // The reload must come first, so that both groups of listeners read the newly applied
        // theme and not the cached old one.
        ThemeFileUtil.reload();
        ThemeChangeRegistry.getInstance().notifyListeners();
        ThemeObserverRegistry.getInstance().notifyObservers();
    }
}
