/*
 * Opens the search type popup when the search icon area is tapped; the popup is built once and
 * then reused.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {

    final NavigationCategoryFragment owner;

    SearchButtonListener(NavigationCategoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.showCategoryPopup();
    }
}
