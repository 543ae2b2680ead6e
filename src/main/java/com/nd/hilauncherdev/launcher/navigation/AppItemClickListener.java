/*
 * Handles taps on a local result's action area. It resolves the item's position info if none is
 * cached, saves the item to searchbox history and sends a search report. It then returns the
 * item's component name to the caller of the hosting activity and finishes that activity.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class AppItemClickListener implements android.view.View.OnClickListener{

    final SearchAppAdapter adapter;
    private final SearchResultItem item;

    AppItemClickListener(SearchAppAdapter appAdapter, SearchResultItem resultItem)
    {
        super();
        adapter = appAdapter;
        item = resultItem;
    }

    @Override
    public void onClick(View view) {
        // Position info is resolved once and cached on the item, so later taps skip the lookup. A
        // failed lookup shows a short toast and returns before any history, report or result is
        // written.
        if(item.getPositionInfo() == null)
        {
            PositionHolder positionInfo = adapter.tab.searchBoxModel.resolveResult(item);
            if(positionInfo == null)
            {
                String message = adapter.context.getResources().getString(R.string.search_app_not_found);
                Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            item.setPositionInfo(positionInfo);
        }
        adapter.tab.searchBoxModel.saveHistory(item, "searchbox");
        SearchRequestBuilder.executeSearch(adapter.context, item.getLabel(), 1, 1);
        Intent intent = adapter.tab.activity.getIntent();
        // The flattened component name is put into the activity's own launch intent under the
        // ComponentName extra, and that intent is sent back as the result.
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        adapter.tab.activity.setResult(Activity.RESULT_OK, intent);
        adapter.tab.activity.finish();
    }
}
