/*
 * Reloads the theme list at the current pageIndex and pageSize, fetching the same page again
 * instead of the next one.
 */
package com.nd.hilauncherdev.shop.shop3;

class ThemeRefreshRunnable implements Runnable {

    final ThemeShopV2ForThemeList view;

    ThemeRefreshRunnable(ThemeShopV2ForThemeList themeList) {
        super();
        view = themeList;
    }

    @Override
    public void run() {
        view.loadByType(view.pageIndex, view.pageSize);
    }
}
