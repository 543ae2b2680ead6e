/*
 * Updates the search layout's buttons each time a page is selected.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.framework.view.PageSelectListener;

/**
 * Brings the input's buttons up to date when another search page is shown.
 */
class SearchPageSelectListener implements PageSelectListener {

    final SearchLayout layout;

    SearchPageSelectListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int page) {
        // The page number is not used; the layout works out the buttons itself.
        layout.updateButtonVisibility();
    }
}
