/*
 * On a tab tap, if the network check passes, creates the result views when they do not yet exist.
 * It then hides the hotwords, shows the results and the clear button, returns the pager to page 0
 * and puts the tab's label into the search input.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.TextView;

//TAB点图标机制
class TabClickListener implements View.OnClickListener {

	final SearchView searchView;

	TabClickListener(SearchView view) {
		searchView = view;
	}

	public void onClick(final View tab) {
		if (!searchView.checkNetworkAvailable()) return;
		if (searchView.resultContainer == null) {
			searchView.initResultViews();
		}
		TextView tv = (TextView) tab;
		CharSequence searchType = tv.getText();
		searchView.hotwordContainer.setVisibility(View.GONE);
		searchView.resultContainer.setVisibility(View.VISIBLE);
		searchView.clearButton.setVisibility(View.VISIBLE);
		
		searchView.resultPager.scrollToPage(0);
		searchView.searchInput.setText(searchType);
	
	}
}
