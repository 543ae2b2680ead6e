/*
 * A tap on a history row closes the suggestion popup and starts a search for that row's text. Each
 * row view must be a TextView, since it is cast directly.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class NavigationHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationView navigationView;
	
	NavigationHistoryItemClickListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View sender, int position, long id) {
		navigationView.suggestionPopup.dismiss();
		navigationView.startSearch(((TextView) sender).getText());
	}
}
