/*
 * Handles taps in the favorites grid: the footer clears the search history, and any other item
 * searches its text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

class TabGridItemClickListener implements AdapterView.OnItemClickListener {

	final SearchWebTab owner;

	TabGridItemClickListener(SearchWebTab tab) {
    	this.owner = tab;
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {

		if(v == owner.favoriteFooter){
			// History is cleared and the list refreshed only when the adapter has entries to
			// clear.
			if (owner.favoriteAdapter.getCount() != 0) {
				SearchHistoryDb.clearSearchHistory(owner.context);
				owner.refreshFavorites();
			}
		}else{
			owner.performSearch((CharSequence) owner.favoriteAdapter.getItemText(pos));
		}
	}
}
