/*
 * Loads web sites through WebSiteHelper.loadWebSites and refreshes the site list view only when at
 * least one site name matches and the view is non-null.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;

import java.util.List;

class FavoriteSiteRefreshTask implements Runnable {
	
	private final Context context;
	private final NavigationFavoriteSiteView siteView;
	
	FavoriteSiteRefreshTask(Context context, NavigationFavoriteSiteView siteView) {
		this.context = context;
		this.siteView = siteView;
	}
	
	@Override
	public void run() {
		boolean matchSearchEngine = false;
		List<FavoriteSite> browserHistory = WebSiteHelper.loadWebSites(
				context, null, Integer.MAX_VALUE);
		
		for (FavoriteSite item : browserHistory) {
			matchSearchEngine |= NavigationUtils.matchesFavorite(item.name);
		}
		
		// No match, or an empty list, leaves the view as it is.
		if (matchSearchEngine && siteView != null)
			siteView.refreshList();
	}
}
