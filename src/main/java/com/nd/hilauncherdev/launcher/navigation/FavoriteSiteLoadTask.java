/*
 * Loads the favorite sites and checks each site name with NavigationUtils.matchesFavorite. If any
 * name matches, it refreshes the site list view and the navigation view, skipping whichever of
 * them is null.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;

import java.util.List;

class FavoriteSiteLoadTask implements Runnable {
	
	private final Context context;
	private final NavigationFavoriteSiteView siteView;
	private final NavigationView navigationView;
	
	FavoriteSiteLoadTask(Context context, NavigationFavoriteSiteView siteView, NavigationView navigationView) {
		this.context = context;
		this.siteView = siteView;
		this.navigationView = navigationView;
	}
	
	@Override
	public void run() {
		
		boolean matchSearchEngine = false;
		List<FavoriteSite> browserHistory = WebSiteHelper.loadFavoriteSites(context);
		
		for (FavoriteSite item : browserHistory) {
			// The OR-assignment does not short-circuit, so every item is checked even after a
			// match. An empty list leaves the flag false and nothing is refreshed.
			matchSearchEngine |= NavigationUtils.matchesFavorite(item.name);
		}
		
		if (matchSearchEngine) {
			if (siteView != null)
				siteView.refreshList();
			if (navigationView != null)
				navigationView.refreshSites();
		}
		
	}
	
}
