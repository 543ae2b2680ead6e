/*
 * Handles a tap on a result row's add button. It makes sure the item has a position, records that
 * position as a hotword, closes the search when a launcher is attached, and then runs a search for
 * the item's label.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class AddContactClickListener implements View.OnClickListener {
    
    final SearchResultAdapter adapter;
    
    private final SearchResultItem item;

    AddContactClickListener(SearchResultAdapter adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // A missing position is resolved once through the layout's search adapter and cached on
        // the item, so later taps skip the lookup. If it cannot be resolved, a short toast is
        // shown and nothing else happens.
        if (item.getPositionInfo() == null) {
            PositionHolder ph = adapter.layout.searchAdapter.resolveResult(item);
            if (ph != null) {
                item.setPositionInfo(ph);
            } else {
                String msg = adapter.layout.context.getResources().getString(R.string.search_cant_find);
                Toast.makeText(adapter.layout.context, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            
        }
        adapter.layout.hotwordDataSource.addHotword(item.getPositionInfo());
        if (adapter.layout.launcher != null) {
            adapter.layout.launcher.closeSearch();
        }
        SearchRequestBuilder.executeSearch(adapter.layout.context, item.getLabel(), 1, 1);
    }

}
