/*
 * A click closes the search activity's list popup and then starts its voice search.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

class SearchHistoryClearListener implements View.OnClickListener {
	
	final SearchActivity searchActivity;
	
	SearchHistoryClearListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void onClick(View sender) {
		searchActivity.listPopup.dismiss();
		searchActivity.startVoiceSearch();
	}
}
