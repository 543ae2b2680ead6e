/*
 * Runs through the activity's handler to show the fetched app list in appSoftsView.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import java.util.ArrayList;

class TagListUpdater implements Runnable {

	private final ArrayList items;
	final TagListLoader loader;

	TagListUpdater(final TagListLoader loader, final ArrayList list) {
		this.loader = loader;
		this.items = list;
	}

	@Override
	public void run() {
		if (loader.activity.appSoftsView != null) {
			// Nothing happens when the activity has no appSoftsView; a null or empty list hides
			// the view, and otherwise it is shown with the fetched entries.
			if (items == null || items.size() <= 0) {
				loader.activity.appSoftsView.setVisibility(View.GONE);
			} else {
				loader.activity.appSoftsView.setVisibility(View.VISIBLE);
				loader.activity.appSoftsView.setSofts(items);
			}
		}
	}
}
