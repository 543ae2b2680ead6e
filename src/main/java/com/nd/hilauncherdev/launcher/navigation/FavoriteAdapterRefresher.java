/*
 * Runnable that tells the favorites grid adapter its data changed, so the grid redraws from the
 * adapter's current list.
 */
package com.nd.hilauncherdev.launcher.navigation;

class FavoriteAdapterRefresher implements Runnable {

    final NavigationFavoriteSiteView favoriteView;

    FavoriteAdapterRefresher(final NavigationFavoriteSiteView favoriteView) {
        this.favoriteView = favoriteView;
    }

    public void run() {
        this.favoriteView.adapter.notifyDataSetChanged();
    }

}
