/*
 * Handles a tap on the position button of an app result row. It resolves the item's position if
 * needed, saves the search to history, runs a search for the label, then returns the item's
 * component to the calling activity and finishes it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

/**
 * Click listener for select target.
 * 
 */
class AppSelectClickListener implements View.OnClickListener {

    final SearchResultAdapter3 adapter;

    private final SearchResultItem item;

    AppSelectClickListener(SearchResultAdapter3 adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Position info is resolved only on the first tap and cached on the item, so later taps
        // skip the lookup.
        if (item.getPositionInfo() == null) {
            PositionHolder positionInfo = adapter.searchHost.resolveResult(item);
            if (positionInfo == null) {
                String overpoint = adapter.context.getResources().getString(R.string.searchbox_positioning_faild);
                Toast.makeText(adapter.context, overpoint, Toast.LENGTH_SHORT).show();
                // When resolution fails, a toast is shown and the method stops, so no history is
                // saved and the activity stays open.
                return;
            }
            item.setPositionInfo(positionInfo);
        }
        adapter.searchHost.saveHistory(item, "zero_scr_local");

        SearchRequestBuilder.executeSearch(adapter.context, item.getLabel(),
                1, 1);

        Intent intent = adapter.activity.getIntent();
        // The caller reads the flattened component string from the ComponentName extra.
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
