/*
 * Copies a search tab chosen in the popup into the fragment's selectedIndex and redraws the search
 * bar; a null item or the index already selected changes nothing.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import com.nd.hilauncherdev.mynavigation.view.SearchTabItem;
import com.nd.hilauncherdev.mynavigation.view.SearchTabSelectListener;

class CategoryChangeListener implements SearchTabSelectListener {

    final NavigationCategoryFragment owner;

    CategoryChangeListener(NavigationCategoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTabSelected(SearchTabItem item) {
        if ((null == item) || (this.owner.selectedIndex == item.index)) {
            return;
        }
        this.owner.selectedIndex = item.index;
        this.owner.updateSearchBar();
    }

}
