/*
 * Retry button listener for one category page. It marks a load in progress, shows that category's
 * loading view in place of its retry view, and reloads the page for the index it was given at
 * construction.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

class WidgetShopPageRetryListener implements View.OnClickListener {
    final WidgetShopActivity activity;
	private final int index;
	
    WidgetShopPageRetryListener(WidgetShopActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
		activity.loadingMore = true;
		activity.loadingViews[index].setVisibility(View.VISIBLE);
		activity.retryViews[index].setVisibility(View.GONE);
		activity.loadPage(index);
	}
}
