/*
 * Handles the launch button in the flat local search list. It resolves the item's position through
 * the tab's search adapter and caches it on the item, records history and fires a search request
 * for the label. It then returns the item's flattened component name as the result of the tab's
 * activity and finishes that activity. If resolution fails, only a short rebuilding hint is shown.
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

class ResultClickListener implements View.OnClickListener {

    final SearchResultAdapter2 adapter;

    private final SearchResultItem item;

    ResultClickListener(SearchResultAdapter2 resultAdapter, SearchResultItem resultItem) {
        adapter = resultAdapter;
        this.item = resultItem;
    }

    @Override
    public void onClick(View view) {
        // Only the first tap on an item pays for resolveResult; a null answer aborts the whole
        // click, with nothing saved and nothing returned.
        if (item.getPositionInfo() == null) {
            PositionHolder viewId = adapter.tab.searchAdapter.resolveResult(item);
            if (viewId == null) {
                String hintInfo = adapter.context.getResources().getString(
                        R.string.rebuilding_data_hint);
                Toast.makeText(adapter.context, hintInfo, Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                item.setPositionInfo(viewId);
            }
        }
        //点击后记录查询结果

        adapter.tab.searchAdapter.saveHistory(item, "zero_scr_local");

        SearchRequestBuilder.executeSearch(adapter.context, item.getLabel(), 1, 1);
        Intent intent = adapter.tab.activity.getIntent();
        // Requires the item's intent to carry an explicit component; the extra goes onto the
        // activity's own launch intent, which is reused as the result.
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        adapter.tab.activity.setResult(Activity.RESULT_OK, intent);
        adapter.tab.activity.finish();
    }

}
