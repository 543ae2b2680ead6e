/*
 * Handles the clear-history control in the suggestion popup: it drops the history saved under
 * "searchbox", empties the suggestion list, then closes the popup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener{
    final SearchView searchView;

    ClearHistoryClickListener(SearchView searchView){
        this.searchView = searchView;
    }
    @Override
    public void onClick(View v) {
        searchView.actionHandler.removeHistory("searchbox");
        searchView.suggestionAdapter.clearResults();
        searchView.dismissSuggestion();
    }
}
