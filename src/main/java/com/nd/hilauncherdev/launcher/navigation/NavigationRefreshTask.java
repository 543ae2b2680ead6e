/*
 * Runnable that reloads the favorites list only when NavigationUtils.isPathValid accepts the path
 * it was built with; otherwise it does nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

class NavigationRefreshTask implements Runnable {

    private final String path;

    private final NavigationFavoriteSiteView favoriteView;

    NavigationRefreshTask(final String path, final NavigationFavoriteSiteView favoriteView) {
        this.path = path;
        this.favoriteView = favoriteView;
    }

    public void run() {
        if (NavigationUtils.isPathValid(this.path)) {
            this.favoriteView.refreshList();
        }
    }

}
