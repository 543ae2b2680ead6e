/*
 * Tracks the selected search tab: it ignores null items and reselection of the current tab,
 * otherwise it stores the new index and notifies the activity.
 */
package com.nd.hilauncherdev.mynavigation;

import com.nd.hilauncherdev.mynavigation.view.SearchTabItem;
import com.nd.hilauncherdev.mynavigation.view.SearchTabSelectListener;

class SelectionChangeListener implements SearchTabSelectListener {
    final NavigationSearchActivity activity;

    SelectionChangeListener(final NavigationSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTabSelected(final SearchTabItem item) {
        if (item != null && this.activity.currentTabIndex != item.index) {
            // The index is stored before onTabChanged runs, so the callback sees the new tab.
            this.activity.currentTabIndex = item.index;
            this.activity.onTabChanged();
        }
    }
}
