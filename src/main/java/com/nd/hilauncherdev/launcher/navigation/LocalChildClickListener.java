/*
 * Forwards a tap on a child row of the local results list to the tab, taking the result item from
 * the holder tagged on the row view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class LocalChildClickListener implements ExpandableListView.OnChildClickListener {
    
    final SearchLocalExTab tab;
    
    LocalChildClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onChildClick(ExpandableListView eListView, View view, int groupPosition,
            int childPosition, long id) {
        // The tab's return value tells the list whether the click was consumed.
        SearchResultItem item = (SearchResultItem) ((GroupViewHolder) view.getTag()).item;
        return tab.onResultItemClick(view, item);
    }

}
