/*
 * Acts on a tap on a search result row according to the item's priority, then runs a search
 * request for the item's label with the same arguments whatever the branch.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class SearchResultClickListener2 implements AdapterView.OnItemClickListener {
    
    final SearchLayout layout;
    
    SearchResultClickListener2(SearchLayout layout){
        this.layout = layout;
    }
    
    /**
     * Exceptions from starting an activity are printed and swallowed, so a tap whose intent cannot
     * start shows nothing but still reaches the search request below.
     */
    private void startIntent(Intent intent) {
        try {
            layout.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SearchResultItem item = (SearchResultItem) ((ResultViewHolder) view.getTag()).item;
        // The label is read before the switch so the final search uses it for every priority.
        String label = item.getLabel();
        // Priorities 1, 2, 3, 10 and 12 start the item's intent, and 4 passes the label to
        // copyToClipboard. Priorities 7 and 8 hand the position to the hotword source, and any
        // other priority goes straight to the search.
        switch (item.priority) {
        case 1:
        case 2:
            startIntent(item.getIntent());
            break;
        case 3:
        case 10:
            Intent intent = item.getIntent();
            startIntent(intent);
            break;
        case 4:
            // The second argument to copyToClipboard is 0 when ThemeStorage.isSceneDesktop() is true and 3
            // otherwise.
            if ( ThemeStorage.isSceneDesktop()) {
                layout.searchAdapter.copyToClipboard(item.getLabel(), 0);
            } else {
                layout.searchAdapter.copyToClipboard(item.getLabel(), 3);
            }
            break;
        case 7:
        case 8:
            PositionHolder posInfo = item.getPositionInfo();
            // The position is handed to the hotword source before the search closes; with no
            // launcher attached, the search stays open.
            layout.hotwordDataSource.addHotword(posInfo);
            if (layout.launcher != null) {
        		layout.launcher.closeSearch();
            }
            break;
        case 12:
        	startIntent(item.getIntent());
        	break;
        default:
            break;
        }

        SearchRequestBuilder.executeSearch(layout.context, label, 1, 1);
    }

}
