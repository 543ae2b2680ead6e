/*
 * A click only closes the search activity's list popup, leaving the keyword text unchanged.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

class SearchHistoryDismissListener implements View.OnClickListener {
	
	final SearchActivity searchActivity;
	
	SearchHistoryDismissListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void onClick(View sender) {
		searchActivity.listPopup.dismiss();
	}
}
