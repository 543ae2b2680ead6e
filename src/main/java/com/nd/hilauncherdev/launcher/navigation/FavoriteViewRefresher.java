/*
 * Runnable that reloads the favorites list; the site touch handler posts it with a one-second
 * delay after opening and saving a recommended site.
 */
package com.nd.hilauncherdev.launcher.navigation;

class FavoriteViewRefresher implements Runnable {

    private final NavigationFavoriteSiteView favoriteView;

    final SiteTouchListener owner;

    FavoriteViewRefresher(final SiteTouchListener owner, final NavigationFavoriteSiteView favoriteView) {
        this.owner = owner;
        this.favoriteView = favoriteView;
    }

    public void run() {
        this.favoriteView.refreshList();
    }

}
