/*
 * Bound to the clear button of the result area; hideResults hides the results, shows the hotwords
 * and empties the input.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener{
    final SearchView searchView;
    SearchCloseClickListener(SearchView searchView){
        this.searchView = searchView;
    }
    @Override
    public void onClick(View v) {
        searchView.hideResults();
    }
}
