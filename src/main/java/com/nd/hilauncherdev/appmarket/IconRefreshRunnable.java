/*
 * Runnable that loads the icon for a view's task and redraws the view only when AppMarketUtils
 * reports the load succeeded.
 */
package com.nd.hilauncherdev.appmarket;

/**
 * App集市应用列表页面，刷新icon等视图
 *
 */
class IconRefreshRunnable implements Runnable {

    final AppMarketItemIconView view;

    IconRefreshRunnable(AppMarketItemIconView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 请求新的图标并刷新
        boolean loaded = AppMarketUtils.loadIcon(view.downloadTask.getPackageName(),
                view.downloadTask.getLocalIconPath(), view.downloadTask.getIconUrl());
        if (loaded) {
            view.postInvalidate();
        }
        // The request flag is cleared whether or not loading worked, so a later draw can request
        // the icon again.
        view.loadRequested = false;
    }

}
