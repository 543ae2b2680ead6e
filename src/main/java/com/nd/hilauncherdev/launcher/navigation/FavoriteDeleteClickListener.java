/*
 * Confirm handler for deleting a custom favorite site: it removes the stored entry matched by name
 * and URL, refreshes the favorites list and the navigation sites, then closes the dialog.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.DialogInterface;

class FavoriteDeleteClickListener implements DialogInterface.OnClickListener {

    final FavoriteSiteItemClickListener owner;

    private final FavoriteSite site;

    private final NavigationView navigationView;

    FavoriteDeleteClickListener(final FavoriteSiteItemClickListener owner, final FavoriteSite site,
            final NavigationView navigationView) {
        this.owner = owner;
        this.site = site;
        this.navigationView = navigationView;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Removal runs first so both refreshes below happen after the stored entry is gone.
        WebSiteHelper.removeSiteEntry(this.owner.siteView.context, this.site.name, this.site.url);
        this.owner.siteView.refreshList();
        this.navigationView.refreshSites();
        dialog.dismiss();
    }

}
